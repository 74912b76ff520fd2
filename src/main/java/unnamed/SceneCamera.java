package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SceneCamera, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SceneCamera {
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
	public SceneTile[][][] tileGrid;
	public int minX;
	public int maxX;
	public int minY;
	public int maxY;
	public Object maxDepth;
	public int centerX;
	public int offsetX;
	public int radius;
	public int centerY;
	public int offsetY;
	public Object distances;
	public Object frameStamp;
	public Object pendingToken;
	public int altCenterX;
	public int altCenterY;
	public int originOffset;
	public Object originX;
	public Object originZ;
	public int excludedLevel;
	public int sizeX;
	public int sizeY;
	public SceneTile[][][] tiles;
	public float sortKey;
	public int cameraState;
	public Object orientationX;
	public Object orientationY;
	public Object orientationZ;
	public Object orientationW;
	public int baseCoordinate;
	public Object cameraX;
	public Object cameraY;
	public float[][][] heights;
	public int tileOffset;
	public int[][][] tilePaintIds;

	public boolean addEntity(int value1, int value2, int value3, int value4, int value5, Object object, int value6, long value7, SceneModel sceneModel) {
		return false;
	}

	public void addSpotAnim(int value1, int value2, int value3, int value4, SpotAnimEntity spotAnimEntity, int value5, long value6) {
	}

	public void refresh() {
	}

	public void render(BaseTileRenderer baseTileRenderer, RenderTarget renderTarget, boolean flag) {
	}

	public static void validatePlacement(int value1, int value2, int value3, int value4, int value5, int value6, int value7) {
	}

	public ClientHolder getClientHolder(int value1, int value2, int value3) {
		return null;
	}

	public static void updatePlacement(int value1, int value2, int value3, int value4, int value5, int value6, int value7) {
	}

	public ModelSet getModelSet(int value1, int value2, int value3) {
		return null;
	}

	public TileDecor getTileDecor(int value1, int value2, int value3) {
		return null;
	}

	public WorldState getWorldState(int value1, int value2, int value3) {
		return null;
	}

	public static int getMaxPitch(Object object) {
		return 0;
	}

	public static int getMinPitch(Object object) {
		return 0;
	}

	public void getOverrideLuminance() {
	}

	public boolean isVisibleAt(Object object1, Object object2) {
		return false;
	}

	public void finishPass() {
	}

	public void prepare(int value1, int value2, int value3) {
	}

	public static boolean isCached(int value1, int value2, int value3, int value4) {
		return false;
	}

	public static boolean getCachedResult(int value1, int value2, int value3, int value4) {
		return false;
	}

	public static void setCached(int value1, int value2, int value3, int value4, boolean flag) {
	}

	public static boolean isPointVisible(int value1, Object object, int value2, int value3, int value4) {
		return false;
	}

	public static boolean storeResult(int value1, int value2, int value3, int value4, boolean flag) {
		return false;
	}

	public static void applyOverlay(Object object, int value, ComponentState componentState) {
	}

	public static void flush(SceneCamera sceneCamera) {
	}

	public static boolean isVisible(FrameState frameState, boolean flag) {
		return false;
	}

	public void updateRegion(int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8, int value9, int value10, int value11, int value12, int value13, int value14, int value15, int value16, int value17, int value18, int value19, int value20) {
	}

	public void removeGroundItemPile(int value1, int value2, int value3) {
	}

	public static int getLevelOfDetail(SceneCamera sceneCamera, int value1, int value2, int value3) {
		return 0;
	}

	public void addGroundItemPile(int value1, int value2, int value3, AABB aABB, GroundItem groundItem1, long value4, GroundItem groundItem2, GroundItem groundItem3, int value5) {
	}

	public int findTag(int value1, int value2, int value3, long value4) {
		return 0;
	}

	public boolean addActor(int value1, int value2, int value3, int value4, int value5, PlayerActor playerActor, int value6, long value7, Object object) {
		return false;
	}

	public void setCycle(int value) {
	}

	public static long boundaryKey(SceneCamera sceneCamera, Object object1, Object object2, Object object3) {
		return 0L;
	}

	public long wallDecorationKey(Object object1, Object object2, Object object3) {
		return 0L;
	}

	public long objectKey(Object object1, Object object2, Object object3) {
		return 0L;
	}

	public long groundDecorationKey(Object object1, Object object2, Object object3) {
		return 0L;
	}

	public int flagsOf(Object object1, Object object2, Object object3, long value) {
		return 0;
	}

	public static void addQuad(SceneCamera sceneCamera, int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8) {
	}

	public void addGroundDecoration(int value1, int value2, int value3, int value4, ModelBase modelBase, long value5, int value6) {
	}

	public boolean addGameObject(int value1, int value2, int value3, int value4, int value5, int value6, ModelBase modelBase, int value7, long value8, int value9) {
		return false;
	}

	public void addBoundary(int value1, int value2, int value3, int value4, ModelBase modelBase, Object object, int value5, int value6, long value7, int value8) {
	}

	public void setDecorationOffset(int value1, int value2, int value3, Object object) {
	}

	public void addWallDecoration(int value1, int value2, int value3, int value4, ModelBase modelBase, Object object1, int value5, int value6, Object object2, Object object3, int value7, int value8, long value9, int value10) {
	}

	public InstancedObject getInstancedObject(int value1, int value2, int value3) {
		return null;
	}

	public SceneObject getSceneObject(int value1, int value2, int value3) {
		return null;
	}

	public static void drawMinimapTile(SceneCamera sceneCamera, int[] values, int value1, int value2, int value3, int value4, int value5) {
	}

	public long getFloorDecorationTag(int value1, int value2, int value3) {
		return 0L;
	}

	public static long getWallTag(SceneCamera sceneCamera, int value1, int value2, int value3) {
		return 0L;
	}

	public int getObjectFlags(int value1, int value2, int value3, long value4) {
		return 0;
	}

	public long getObjectTag(int value1, int value2, int value3) {
		return 0L;
	}

	public long getDecorationTag(int value1, int value2, int value3) {
		return 0L;
	}
}
