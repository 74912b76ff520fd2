package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as GameActor, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class GameActor {
	public int worldId;
	public DisplayName definition;
	public int playerId;
	public boolean isHidden;
	public LocationInfo animation;
	public int animationDelay;
	public int animationCycle;
	public int cycle;
	public int x;
	public int y;
	public int tileX;
	public int tileY;
	public int index;
	public boolean hidden;
	public ModelUtil modelTint;
	public MoveMode[] movementModes;
	public boolean chatForced;
	public int chatColor;
	public int chatEffect;
	public int chatCycle;
	public String overheadText;
	public int regionPlane;
	public int fromX;
	public int fromY;
	public int toX;
	public int toY;
	public int sizeX;
	public int sizeY;
	public int scaleFactor;
	public int moveProgress;
	public int localX;
	public int localY;
	public PlayerComposition2 composition;
	public int[] textColors;
	public boolean filtered;
	public int fineX;
	public int fineY;
	public int bd;
	public int bw;
	public int objectIndex;
	public ModelBuilder builder;
	public boolean noSkeleton;
	public int targetCounter;
	public int spanValue;
	public int auxValue;
	public int lastUpdateCycle;
	public int pathSeed;
	public Object pathMode;
	public int spotAnimCount;
	public Object spotAnimKey;
	public TargetState movementState;
	public int[] pathX;
	public int[] pathY;
	public int size;
	public Object spotAnimation;
	public int pathLength;
	public LocationInfo idleSequence;
	public int defaultHeight;
	public Object orientation;
	public int readySequence;
	public int turnLeftSequence;
	public int turnRightSequence;
	public int walkSequence;
	public int walkBackSequence;
	public int walkLeftSequence;
	public int walkRightSequence;
	public int runSequence;
	public Object poseAnimation;
	public DefinitionLoader secondaryAnimation;
	public int[] pathPlanes;
	public int collisionSize;
	public int coordX;
	public int coordY;
	public MoveState turnState;

	GameActor() {
	}

	GameActor(int value) {
	}

	public static boolean isMoveStateSetStatic(PlayerActor playerActor, byte value) {
		return false;
	}

	public Object getTileX(int value) {
		return null;
	}

	public Object getTileY(int value) {
		return null;
	}

	public Object getPlane(int value) {
		return null;
	}

	public static boolean isFriend(Object object, byte value) {
		return false;
	}

	public void applyOffset(int value1, int value2, SpotAnim spotAnim, int value3) {
	}

	public void applyAnimation(ModelState modelState, int value) {
	}

	public void applyPair(int value1, int value2, boolean flag, int value3) {
	}

	public void clearPair(int value) {
	}

	public void resetPair(int value) {
	}

	public void applyOwner(Buffer2 buffer2, int value) {
	}

	public Entry getEntry(byte value) {
		return null;
	}

	public void updatePosition(int value1, int value2, int value3) {
	}

	public static void tryWalkTo(PlayerActor playerActor, Entry entry, int value1, int value2, MoveMode moveMode, byte value3) {
	}

	public void refreshText(int value) {
	}

	public boolean isMarked(int value) {
		return false;
	}

	public static boolean isTurnStateActive(PlayerActor playerActor, int value) {
		return false;
	}

	public Object getWorldEntry(byte value) {
		return null;
	}

	public ComponentState buildModelGuarded(int value) {
		return null;
	}

	public int getTargetCounter(int value) {
		return 0;
	}

	public int getFootprintOffset(byte value) {
		return 0;
	}

	public void stopAnimation(int value) {
	}

	public static void resetMovement(PlayerActor playerActor, int value) {
	}

	public void teleport(int value1, int value2, byte value3) {
	}

	public void addStep(int value1, int value2, MoveMode moveMode, short value3) {
	}

	public static boolean hasActiveOverlay(PlayerActor playerActor, int value) {
		return false;
	}

	public boolean isHidden(byte value) {
		return false;
	}

	public static LocationInfo getActiveSequence(PlayerActor playerActor, int value) {
		return null;
	}

	public LocationInfo getMovementSequence(LocationInfo locationInfo, int value) {
		return null;
	}

	public static boolean hasOrientation(PlayerActor playerActor, byte value) {
		return false;
	}

	public Outline getModel() {
		return null;
	}

	public Entry getWorldView() {
		return null;
	}

	public Object getLocalLocation() {
		return null;
	}

	public Object getAnimationHeightOffset() {
		return null;
	}

	public Object getCurrentOrientation() {
		return null;
	}

	public void stopSecondaryAnimation(int value) {
	}

	public void postSync() {
	}

	public int getLocalX(int value) {
		return 0;
	}

	public int getLocalY(int value) {
		return 0;
	}

	public void getSlotFootprint() {
	}

	public float getScaleX() {
		return 0.0f;
	}

	public boolean isCompositionLoaded(int value) {
		return false;
	}

	public boolean hasComposition() {
		return false;
	}

	public int getHeightOffset(int value) {
		return 0;
	}

	public boolean isVisible(byte value) {
		return false;
	}

	public int getFootprint(byte value) {
		return 0;
	}

	public SpotAnim getSpotAnim(int value) {
		return null;
	}

	public float getRenderScale(byte value) {
		return 0.0f;
	}

	public Outline createModel() {
		return null;
	}

	public Outline buildModel() {
		return null;
	}

	public Outline loadModel() {
		return null;
	}

	public boolean isDrawable() {
		return false;
	}

	public boolean isRenderable() {
		return false;
	}

	public int getCurrentHealth() {
		return 0;
	}

	public float getScaleY() {
		return 0.0f;
	}

	public boolean shouldDraw() {
		return false;
	}

	public int getHealthAmount() {
		return 0;
	}

	public int getFootprintWidth() {
		return 0;
	}

	public ActorType getType() {
		return null;
	}

	public int getHealthValue(int value) {
		return 0;
	}

	public ActorType getActorType(int value) {
		return null;
	}

	public ActorType getKind() {
		return null;
	}

	public Outline getFilteredModel(int value) {
		return null;
	}

	public ActorType getCategory() {
		return null;
	}

	public ActorType getEntityType() {
		return null;
	}

	public boolean isReady() {
		return false;
	}

	public float getScaleZ() {
		return 0.0f;
	}

	public int getFootprintLength() {
		return 0;
	}

	public int getFootprintExtent() {
		return 0;
	}

	public SpotAnim getGraphic() {
		return null;
	}

	public SpotAnim getSecondaryGraphic() {
		return null;
	}

	public float getModelScale() {
		return 0.0f;
	}

	public int getOffsetX() {
		return 0;
	}

	public int getOffsetY() {
		return 0;
	}
}
