/*
 * Holds an actor's state in public fields: label and overhead text, colours and effects,
 * orientations, animation slots, world, start, end and interpolated coordinates, and movement and
 * update counters. It is a CacheNode2 that also implements RuneLite's Actor interface, and two
 * static flags are shared by every instance. Methods return fixed defaults (false, 0, null or -1)
 * or do nothing; only getOrientation, getAnimation and getPoseAnimation compute anything from
 * fields. The int, byte and short guard parameters are never read. Static helpers take the actor
 * as an argument instead of using this, so they need an explicit instance.
 */
package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Actor2, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Actor2 extends CacheNode2 implements net.runelite.api.Actor {
	/**
	 * Static, so one value is shared across all Actor2 instances rather than held per actor; the
	 * same holds for localPlayer below.
	 */
	public static boolean deferEvents;
	public static Object localPlayer;
	public int index;
	public DisplayName definition;
	public ModelState state;
	public String label;
	public boolean labelHidden;
	public boolean labelSuppressed;
	public int overheadColor;
	public int overheadEffect;
	public int overheadCycle;
	public int[] labelExtra;
	public int groupId;
	public LinkedList2 healthBars;
	public int lastCycle;
	public SpawnList markers;
	/**
	 * Read by getAnimation, which reports -1 while this is null.
	 */
	public LocationInfo animation;
	public int cycle;
	public int targetOrientation;
	public boolean pendingIdleReset;
	public int pathLength;
	/**
	 * Stored raw, and getOrientation returns it multiplied by a constant, so reading this field
	 * directly and calling getOrientation give different numbers.
	 */
	public int currentOrientation;
	public boolean overrideActive;
	public int turnTicks;
	public int turnSpeed;
	public int idleAnimationId;
	public int turnLeftAnimation;
	public int turnRightAnimation;
	public int turnAnimation;
	public int worldX;
	public int worldY;
	public LocationInfo actionAnimation;
	public int animationHoldTicks;
	public int queuedSteps;
	public int startCycle;
	public int targetCycle;
	public java.util.List overrides;
	public LocationInfo savedActionAnimation;
	public LocationInfo savedPoseAnimation;
	/**
	 * Read by getPoseAnimation, with the same null-gives-minus-one rule as animation.
	 */
	public LocationInfo poseAnimation;
	public LocationInfo idleAnimation;
	public int spotAnimationCount;
	public boolean turningBlocked;
	public int x;
	public String overheadText;
	public boolean hideOverheadText;
	public boolean filteredChat;
	public int[] overheadColors;
	public int targetIndex;
	public int renderCycle;
	public SpawnList hitSplats;
	public FrameSource route;
	public int startX;
	public int offset;
	public int endX;
	public int startY;
	public int endY;
	public int interpolatedX;
	public int interpolatedY;
	public int moveCounter;
	public int movementCycle;
	public int updateFlags;
	public ModelState controlState;

	/**
	 * Package-private, so only code in package unnamed or a subclass can construct an Actor2; it
	 * sets no fields, leaving references null, ints 0 and booleans false.
	 */
	Actor2() {
	}

	public boolean isActive(int guard) {
		return false;
	}

	/**
	 * Differs from the no-argument getModelHeight at the end of the class only by the ignored
	 * guard parameter; both return 0.
	 */
	public int getModelHeight(int guard) {
		return 0;
	}

	public void applyAnimation(ModelState animation, int guard) {
	}

	public int getOverheadHeight(int guard) {
		return 0;
	}

	public void update() {
	}

	/**
	 * beginUpdate and endUpdate have empty bodies, so calling them in either order changes
	 * nothing.
	 */
	public static void beginUpdate(Entry entry, Actor2 actor, int sceneX) {
	}

	public boolean hasFacing(int guard) {
		return false;
	}

	public static void endUpdate(Entry entry, Actor2 actor, int sceneX) {
	}

	public boolean hasFacingOrientation(int guard) {
		return false;
	}

	public static int getPendingOrientation(Actor2 actor, int guard) {
		return 0;
	}

	public static boolean isInstantTurn(Actor2 actor, int guard) {
		return false;
	}

	public static void clearPendingOrientation(Actor2 actor, int guard) {
	}

	public static boolean hasFacingTile(Actor2 actor, int guard) {
		return false;
	}

	public static boolean isFacingTileValid(Actor2 actor, byte guard) {
		return false;
	}

	public int getFacingX(int guard) {
		return 0;
	}

	public static int getFacingY(Actor2 actor, int guard) {
		return 0;
	}

	public int getFacingWidth(byte guard) {
		return 0;
	}

	public int getFacingHeight(int guard) {
		return 0;
	}

	public void setFacingTileEnabled(boolean enabled, int guard) {
	}

	public boolean hasInteracting(int guard) {
		return false;
	}

	public PhaseEnum getInteractingType(int guard) {
		return null;
	}

	public int getInteractingIndex(int guard) {
		return 0;
	}

	public int getFallbackOrientation(int guard) {
		return 0;
	}

	public static void resetIdle(Actor2 actor, int guard) {
	}

	public boolean isMoving(int guard) {
		return false;
	}

	public int getMovementOrientation(int guard) {
		return 0;
	}

	public static void updateMovement(Entry entry, Actor2 actor) {
	}

	public int getMovementAnimationId(int guard) {
		return 0;
	}

	public static void setMovementAnimation(Actor2 actor, int turnAnimation, int guard) {
	}

	public void onOverrideReset(int guard) {
	}

	public ChatUtil getSpotAnimations(int guard) {
		return null;
	}

	public boolean shouldRestartIdle(int guard) {
		return false;
	}

	protected boolean isVisible(int guard) {
		return false;
	}

	public int getHeightOffset(byte guard) {
		return 0;
	}

	public static void applyMask(Actor2 actor, int mask, int guard) {
	}

	/**
	 * Parameter order differs from scheduleLongUpdate and applyEvent: cycle is third here but
	 * second in scheduleLongUpdate. All three are no-ops, so swapped arguments have no visible
	 * effect.
	 */
	public void scheduleUpdate(int first, int second, int cycle, int third, int fourth, byte guard) {
	}

	public void applyEvent(int first, int second, int third, int fourth, boolean flag, int guard) {
	}

	public void scheduleLongUpdate(int first, int cycle, int second, int third, int fourth, int fifth, byte guard) {
	}

	public void refresh() {
	}

	public void setFrame(int index) {
	}

	public static boolean isStationary(Actor2 actor, int guard) {
		return false;
	}

	public void commitX(int guard) {
	}

	public void commitY(int guard) {
	}

	public Mode2 getMoveMode(int guard) {
		return null;
	}

	public static void syncPosition(Entity entity, int currentIndex, int guard) {
	}

	public static void clearBlock(Entity entity, int traceType, int guard) {
	}

	public Object describe(byte guard) {
		return null;
	}

	public Tile2 resolveLocation(Entry entry, short guard) {
		return null;
	}

	public Tile2 getTile(Entry worldView, short guard) {
		return null;
	}

	public int getFlagMode(int guard) {
		return 0;
	}

	public Object getTransform(int guard) {
		return null;
	}

	public Object getScale(byte guard) {
		return null;
	}

	public Object getOffset(int guard) {
		return null;
	}

	public int getState(byte guard) {
		return 0;
	}

	// Host Actor members (Actor2 is the engine's actor base: LocationInfo posts it as AnimationChanged's actor,
	// PlayerActor/Entity are host Player/NPC): plain bodies, from this class's fields where one holds the value.
	public String getName() {
		return null;
	}

	public int getCombatLevel() {
		return 0;
	}

	public net.runelite.api.Actor getInteracting() {
		return null;
	}

	public int getHealthRatio() {
		return 0;
	}

	public int getHealthScale() {
		return 0;
	}

	public net.runelite.api.coords.WorldPoint getWorldLocation() {
		return null;
	}

	public net.runelite.api.coords.LocalPoint getLocalLocation() {
		return null;
	}

	public net.runelite.api.coords.WorldArea getWorldArea() {
		return null;
	}

	public net.runelite.api.WorldView getWorldView() {
		return null;
	}

	public int getOrientation() {
		// Multiplies in int arithmetic, so the product wraps modulo 2^32 and may be negative. For
		// example, a field value of 0 gives 0, while a value of 1 gives 1819642799 rather than 1.
		return this.currentOrientation * 1819642799;
	}

	public int getAnimation() {
		// Null-checks before delegating to LocationInfo.getAnimationId, so an actor with no
		// animation set reports -1 instead of throwing.
		return this.animation == null ? -1 : this.animation.getAnimationId();
	}

	public int getPoseAnimation() {
		return this.poseAnimation == null ? -1 : this.poseAnimation.getAnimationId();
	}

	public int getWalkAnimation() {
		// getWalkAnimation through getRunAnimation always return -1, whatever the fields hold.
		// This is the same value getAnimation gives when no animation is set.
		return -1;
	}

	public int getWalkRotate180() {
		return -1;
	}

	public int getWalkRotateLeft() {
		return -1;
	}

	public int getWalkRotateRight() {
		return -1;
	}

	public int getRunAnimation() {
		return -1;
	}

	public boolean isDead() {
		return false;
	}

	public int getLogicalHeight() {
		return 0;
	}

	public java.awt.Shape getConvexHull() {
		return null;
	}

	public net.runelite.api.Point getCanvasTextLocation(java.awt.Graphics2D graphics, String text, int zOffset) {
		return null;
	}

	public net.runelite.api.Model getModel() {
		return null;
	}

	public int getModelHeight() {
		return 0;
	}
}
