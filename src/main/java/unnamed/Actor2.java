package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Actor2, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Actor2 {
	public static boolean deferEvents;
	public static Object localPlayer;
	public ScanState descriptor;
	public HorizontalAlign state;
	public String label;
	public boolean labelHidden;
	public boolean labelSuppressed;
	public int labelId;
	public int labelHeight;
	public int labelFlags;
	public int[] labelExtra;
	public int groupId;
	public Object healthBars;
	public int lastCycle;
	public SpawnList markers;
	public Definition definition;
	public int targetOrientation;
	public boolean pendingIdleReset;
	public int pathLength;
	public int currentOrientation;
	public boolean overrideActive;
	public int turnTicks;
	public int turnSpeed;
	public int idleAnimationId;
	public int turnLeftAnimation;
	public int turnRightAnimation;
	public int turnAnimation;
	public int positionX;
	public int positionY;
	public int index;
	public Object actionAnimation;
	public int animationHoldTicks;
	public int queuedSteps;
	public int movementStartCycle;
	public int movementEndCycle;
	public SpawnList overrides;
	public LocationInfo savedActionAnimation;
	public LocationInfo savedPoseAnimation;
	public Object poseAnimation;
	public Object idleAnimation;
	public int spotAnimationCount;
	public boolean turningBlocked;
	public Object overheadText;
	public boolean hideOverheadText;
	public boolean filteredChat;
	public int overheadColor;
	public int overheadEffect;
	public int overheadCycle;
	public int[] overheadColors;
	public int targetIndex;
	public int renderCycle;
	public SpawnList hitSplats;
	public int worldX;
	public int worldY;
	public Animation animation;
	public int targetCycle;
	public FrameSource route;
	public int startCycle;
	public int startX;
	public int offset;
	public int endX;
	public int startY;
	public int endY;
	public int interpolatedX;
	public int interpolatedY;
	public int moveCounter;
	public int cycle;
	public int movementCycle;
	public int updateFlags;
	public int targetId;
	public int combatLevel;
	public int x;
	public int width;
	public int height;
	public Object controlState;

	public void applyAnimation(ModelState modelState, int value) {
	}

	public boolean isActive(int value) {
		return false;
	}

	public int getOverheadHeight(int value) {
		return 0;
	}

	public void update() {
	}

	public static void beginUpdate(Entry entry, Actor2 actor2, int value) {
	}

	public boolean hasFacing(int value) {
		return false;
	}

	public static void endUpdate(Entry entry, Actor2 actor2, int value) {
	}

	public boolean hasFacingOrientation(int value) {
		return false;
	}

	public static int getPendingOrientation(Actor2 actor2, int value) {
		return 0;
	}

	public static boolean isInstantTurn(Actor2 actor2, int value) {
		return false;
	}

	public static void clearPendingOrientation(Actor2 actor2, int value) {
	}

	public static boolean hasFacingTile(Actor2 actor2, int value) {
		return false;
	}

	public static boolean isFacingTileValid(Actor2 actor2, byte value) {
		return false;
	}

	public int getFacingX(int value) {
		return 0;
	}

	public static int getFacingY(Actor2 actor2, int value) {
		return 0;
	}

	public int getFacingWidth(byte value) {
		return 0;
	}

	public int getFacingHeight(int value) {
		return 0;
	}

	public void setFacingTileEnabled(boolean flag, int value) {
	}

	public boolean hasInteracting(int value) {
		return false;
	}

	public PhaseEnum getInteractingType(int value) {
		return null;
	}

	public int getInteractingIndex(int value) {
		return 0;
	}

	public int getFallbackOrientation(int value) {
		return 0;
	}

	public static void resetIdle(Actor2 actor2, int value) {
	}

	public boolean isMoving(int value) {
		return false;
	}

	public int getMovementOrientation(int value) {
		return 0;
	}

	public static void updateMovement(Entry entry, Actor2 actor2) {
	}

	public int getMovementAnimationId(int value) {
		return 0;
	}

	public static void setMovementAnimation(Actor2 actor2, int value1, int value2) {
	}

	public void onOverrideReset(int value) {
	}

	public ChatUtil getSpotAnimations(int value) {
		return null;
	}

	public boolean shouldRestartIdle(int value) {
		return false;
	}

	public boolean isVisible(int value) {
		return false;
	}

	public int getModelHeight(int value) {
		return 0;
	}

	public int getHeightOffset(byte value) {
		return 0;
	}

	public static void applyMask(Actor2 actor2, int value1, int value2) {
	}

	public void scheduleUpdate(int value1, int value2, int value3, int value4, int value5, byte value6) {
	}

	public void applyEvent(int value1, int value2, int value3, int value4, boolean flag, int value5) {
	}

	public void scheduleLongUpdate(int value1, int value2, int value3, int value4, int value5, int value6, byte value7) {
	}

	public void refresh() {
	}

	public void setFrame(int value) {
	}

	public static boolean isStationary(Actor2 actor2, int value) {
		return false;
	}

	public void commitX(int value) {
	}

	public void commitY(int value) {
	}

	public Mode2 getMoveMode(int value) {
		return null;
	}

	public static void syncPosition(Entity entity, int value1, int value2) {
	}

	public static void clearBlock(Entity entity, int value1, int value2) {
	}

	public Object describe(byte value) {
		return null;
	}

	public Tile2 resolveLocation(Entry entry, short value) {
		return null;
	}

	public Tile2 getTile(Entry entry, short value) {
		return null;
	}

	public int getFlagMode(int value) {
		return 0;
	}

	public Object getTransform(int value) {
		return null;
	}

	public Object getScale(byte value) {
		return null;
	}

	public Object getOffset(int value) {
		return null;
	}

	public int getState(byte value) {
		return 0;
	}
}
