/*
 * Implements the Scene interface from net.runelite.api, holding scene and camera state in public
 * mutable fields. Some are static and shared by every instance, while the rest belong to each
 * scene. Nearly every method returns a fixed default (false, null, 0 or 0L) or has an empty body.
 * setCycle is the only method that writes state; it stores the cycle in lastCycle. Callers
 * therefore get no tiles, tags, keys or visibility from these methods and must cope with null and
 * zero results.
 */
package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SceneCamera, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SceneCamera implements net.runelite.api.Scene {
	/**
	 * Static fields hold one value for the whole program, shared by all scenes, unlike the
	 * instance fields below.
	 */
	public static boolean enabled;
	public static int planeOffset;
	public static int minOffset;
	public static int maxOffset;
	public static int[] planeHeights;
	public int dataId;
	public Object positionX;
	public Object positionY;
	public Object positionZ;
	public Object rotation;
	public int visibleCount;
	public int minPlane;
	public int maxPlane;
	/**
	 * tileGrid and tiles are two separate SceneTile grids; no code here fills or links either of
	 * them, so both stay null until assigned from outside.
	 */
	public SceneTile[][][] tileGrid;
	public int minX;
	public int maxX;
	public int minY;
	public int maxY;
	public int maxDepth;
	public int centerX;
	public int offsetX;
	public int radius;
	public int centerY;
	public int offsetY;
	public int[][][] distances;
	public int frameStamp;
	public Object pendingToken;
	public int altCenterX;
	public int altCenterY;
	public int originOffset;
	public int originX;
	public int originZ;
	public int excludedLevel;
	public int sizeX;
	public int sizeY;
	public SceneTile[][][] tiles;
	public float sortKey;
	public int cameraState;
	public float orientationX;
	public float orientationY;
	public float orientationZ;
	public float orientationW;
	public int baseCoordinate;
	public int cameraX;
	public int cameraY;
	public float[][][] heights;
	public int tileOffset;
	public int[][][] tilePaintIds;

	/**
	 * Java picks this overload when the last argument is a boolean; it reports false and records
	 * nothing.
	 */
	public boolean addEntity(int plane, int x, int y, int height, int limit, Object entity, int orientation, long key, boolean model) {
		return false;
	}

	// ActionHandler's NPC draw pass passes the NPC's model (Entity.model) where the other callers pass false: plain body.
	public boolean addEntity(int plane, int x, int y, int height, int limit, Object entity, int orientation, long key, SceneModel model) {
		// Chosen when a SceneModel is passed instead of a boolean; it also returns false.
		return false;
	}

	public void addSpotAnim(int planeBase, int fineX, int fineY, int cost, SpotAnimEntity anim, int orientation, long keyCopy) {
	}

	public void refresh() {
	}

	public void render(BaseTileRenderer renderer, RenderTarget target, boolean flag) {
	}

	/**
	 * validatePlacement and updatePlacement take the same seven ints and both have empty bodies.
	 */
	public static void validatePlacement(int plane, int x, int y, int type, int orientation, int kind, int data) {
	}

	/**
	 * Grid lookups such as this one, getModelSet, getTileDecor and getWorldState return null for
	 * any plane, x and y.
	 */
	public ClientHolder getClientHolder(int plane, int x, int y) {
		return null;
	}

	public static void updatePlacement(int plane, int x, int y, int type, int orientation, int kind, int data) {
	}

	public ModelSet getModelSet(int plane, int x, int y) {
		return null;
	}

	public TileDecor getTileDecor(int plane, int x, int y) {
		return null;
	}

	public WorldState getWorldState(int plane, int x, int y) {
		return null;
	}

	/**
	 * Both pitch limits return 0 whatever cameraLimits holds, so the min and max are equal.
	 */
	public static int getMaxPitch(Object cameraLimits) {
		return 0;
	}

	public static int getMinPitch(Object cameraLimits) {
		return 0;
	}

	public void getOverrideLuminance() {
	}

	public boolean isVisibleAt(int x, int y) {
		return false;
	}

	public void finishPass() {
	}

	public void prepare(int plane, int x, int depth) {
	}

	/**
	 * isCached, getCachedResult and storeResult return false for every input, and setCached stores
	 * nothing, so no cached result is ever found.
	 */
	public static boolean isCached(int plane, int x, int depth, int height) {
		return false;
	}

	public static boolean getCachedResult(int plane, int x, int depth, int height) {
		return false;
	}

	public static void setCached(int plane, int x, int depth, int height, boolean enabled) {
	}

	public static boolean isPointVisible(int posZ, int planeHeights, int midX, int posX, int posY) {
		return false;
	}

	public static boolean storeResult(int plane, int x, int depth, int height, boolean enabled) {
		return false;
	}

	// The cycle this scene was last drawn in (setCycle gets the decoded client.cycle; ActionHandler compares it).
	public int lastCycle;

	/**
	 * Stores the cycle as given, with no check on its value; lastCycle reads 0 until this is first
	 * called.
	 */
	public void setCycle(int cycle) {
		this.lastCycle = cycle;
	}

	public static void applyOverlay(SceneCamera scene, int overlayId, ComponentState componentState) {
	}

	public static void flush(SceneCamera scene) {
	}

	public static boolean isVisible(Entity frameState, boolean enabled) {
		return false;
	}

	/**
	 * levels is varargs, so a call with only baseLevel passes an empty array; the body does
	 * nothing either way.
	 */
	public void updateRegion(int baseLevel, int... levels) {
	}

	public void removeGroundItemPile(int level, int x, int y) {
	}

	public static int getLevelOfDetail(SceneCamera scene, int level, int x, int y) {
		return 0;
	}

	/**
	 * Takes up to three ground items and a level of detail, but keeps none of them.
	 */
	public void addGroundItemPile(int level, int x, int y, AABB aabb, GroundItem best, long key, GroundItem secondBest, GroundItem thirdBest, int lod) {
	}

	public int findTag(int level, int tileX, int tileY, long tag) {
		return 0;
	}

	public boolean addActor(int health, int localX, int localY, int auxValue, int value, PlayerActor actor, int pathSeed, long tag, Object pathMode) {
		return false;
	}

	/**
	 * Tag and key getters here, and the static boundaryKey, return 0L, which callers cannot tell
	 * apart from a real tag of 0.
	 */
	public long getGroundObjectTag(int plane, int tileX, int tileY) {
		return 0L;
	}

	public static long boundaryKey(SceneCamera camera, int indexA, int zEnd, int widthA) {
		return 0L;
	}

	public long wallDecorationKey(int indexA, int zEnd, int widthA) {
		return 0L;
	}

	public long objectKey(int indexA, int zEnd, int widthA) {
		return 0L;
	}

	public long groundDecorationKey(int indexA, int zEnd, int widthA) {
		return 0L;
	}

	public int flagsOf(int indexA, int zEnd, int widthA, long key) {
		return 0;
	}

	public static void addQuad(SceneCamera camera, int level, int type, int minX, int maxX, int minY, int maxY, int height, int bottomHeight) {
	}

	public void addGroundDecoration(int plane, int x, int y, int height, ModelBase model, long tag, int flags) {
	}

	/**
	 * Reports false, meaning no object is ever placed.
	 */
	public boolean addGameObject(int plane, int x, int y, int height, int width, int length, ModelBase model, int extraFlags, long tag, int flags) {
		return false;
	}

	public void addBoundary(int plane, int x, int y, int height, ModelBase model, Object model2, int rotationFlags, int nextRotationFlags, long tag, int flags) {
	}

	public void setDecorationOffset(int plane, int x, int y, int decorOffset) {
	}

	public void addWallDecoration(int plane, int x, int y, int height, ModelBase model, Object model2, int straightWallFlags, int rotation, Object diagonalDecorOffsetX, Object diagonalDecorOffsetY, int oppositeOffsetX, int oppositeOffsetY, long tag, int flags) {
	}

	public InstancedObject getInstancedObject(int plane, int x, int y) {
		return null;
	}

	public SceneObject getSceneObject(int plane, int x, int y) {
		return null;
	}

	/**
	 * Leaves pixels unchanged, so the minimap area keeps whatever was drawn before.
	 */
	public static void drawMinimapTile(SceneCamera scene, int[] pixels, int offset, int width, int currentPlane, int tileX, int tileY) {
	}

	public long getFloorDecorationTag(int plane, int tileX, int tileY) {
		return 0L;
	}

	public static long getWallTag(SceneCamera camera, int plane, int x, int y) {
		return 0L;
	}

	public int getObjectFlags(int plane, int x, int y, long wallTag) {
		return 0;
	}

	public long getObjectTag(int plane, int x, int y) {
		return 0L;
	}

	public long getDecorationTag(int plane, int x, int y) {
		return 0L;
	}

	// Joined from the Scene stand-in (same scene: Entry.getScene() returns Entry.scene; SceneDrawer and WorldUtil2 read the same tags).
	public int plane;
	/**
	 * A field of this same class, null unless set from outside.
	 */
	public SceneCamera camera;

	/**
	 * Returns false for every zone, level and guard.
	 */
	public boolean contains(int zone, int lvl, int guard) {
		return false;
	}

	public void clearTarget() {
	}

	public void setTargetActive(boolean enabled) {
	}

	/**
	 * Returns null, separate from the tileGrid and tiles fields.
	 */
	public SceneTile3[][][] getTiles() {
		return null;
	}

	// The host's scene (Entry.getScene() is the host world view's scene).
	@Override
	public net.runelite.api.Tile[][][] getExtendedTiles() {
		return null;
	}

	@Override
	public int[][][] getTileHeights() {
		return null;
	}

	@Override
	public byte[][][] getExtendedTileSettings() {
		return null;
	}

	@Override
	public int getBaseX() {
		return 0;
	}

	@Override
	public int getBaseY() {
		return 0;
	}

	@Override
	public boolean isInstance() {
		return false;
	}

	@Override
	public int getWorldViewId() {
		return 0;
	}

	@Override
	public int getDrawDistance() {
		return 0;
	}
}
