/*
 * Models an actor, extending Actor2, with fields for hiding, animation timing, overhead chat,
 * movement paths, spot animations and movement sequence ids, plus tile, model, footprint, health
 * and scale accessors. Most accessors as written return 0, 0.0f, false or null, and most mutators
 * do nothing, so neither reads or changes the fields. Two paths do real work.
 * getCanvasTextLocation hands getLocalLocation's result to RuneLite's Perspective to place text.
 * The five movement-animation overrides at the end each multiply one stored sequence field by
 * their own constant.
 */
package unnamed;

import java.awt.Graphics2D;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.coords.LocalPoint;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as GameActor, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class GameActor extends Actor2 {
	/**
	 * Separate from the hidden field below and from the isHidden(byte) method. Java keeps field
	 * and method names in different namespaces, so all three coexist and each must be reached by
	 * its own name.
	 */
	public boolean isHidden;
	public int animationDelay;
	public int animationCycle;
	public int localY;
	public int localX;
	public boolean hidden;
	public ModelUtil modelTint;
	public MoveMode[] movementModes;
	public boolean chatForced;
	public int chatColor;
	public int chatEffect;
	public int chatCycle;
	public int regionPlane;
	public int fromX;
	public int fromY;
	public int toX;
	public int toY;
	public int sizeX;
	public int sizeY;
	public int scaleFactor;
	public int moveProgress;
	public PlayerComposition2 composition;
	public int[] textColors;
	public boolean filtered;
	public int readySequence;
	public ActorMovement builder;
	public boolean noSkeleton;
	public int auxValue;
	public int lastUpdateCycle;
	public int pathSeed;
	public Object pathMode;
	public int spotAnimCount;
	public ChatUtil spotAnimKey;
	public TargetState movementState;
	public int[] pathX;
	public int[] pathY;
	public int size;
	public ModelUtil spotAnimation;
	public LocationInfo idleSequence;
	public int defaultHeight;
	public Object orientation;
	public int turnLeftSequence;
	public int turnRightSequence;
	/**
	 * Within this class, walkSequence and the four sequence fields after it are read only by the
	 * matching animation getter at the end of the file, each with its own multiplier.
	 */
	public int walkSequence;
	public int walkBackSequence;
	public int walkLeftSequence;
	public int walkRightSequence;
	public int runSequence;
	public DefinitionLoader secondaryAnimation;
	public int[] pathPlanes;
	public MoveState turnState;

	/**
	 * Assigns nothing, so every field keeps its Java default: ints 0, booleans false, arrays and
	 * references null.
	 */
	GameActor() {
	}

	/**
	 * The id argument is not stored in any field.
	 */
	GameActor(int id) {
	}

	public static boolean isMoveStateSetStatic(PlayerActor actor, byte guard) {
		return false;
	}

	public Object getTileX(int guard) {
		return null;
	}

	public Object getTileY(int guard) {
		return null;
	}

	public Object getPlane(int guard) {
		return null;
	}

	public static boolean isFriend(PlayerActor actor, byte guard) {
		return false;
	}

	public void applyOffset(int offsetX, int offsetY, SpotAnim moveTarget, int guard) {
	}

	public void applyPair(int x, int y, boolean visible, int guard) {
	}

	public void clearPair(int guard) {
	}

	public void resetPair(int guard) {
	}

	public void applyOwner(Buffer2 owner, int guard) {
	}

	public Entry getEntry(byte guard) {
		return null;
	}

	public void updatePosition(int toX, int toY, int guard) {
	}

	public static void tryWalkTo(PlayerActor actor, Entry entry, int baseX, int baseY, MoveMode mode, byte guard) {
	}

	public void refreshText(int guard) {
	}

	public boolean isMarked(int guard) {
		return false;
	}

	public static boolean isTurnStateActive(PlayerActor actor, int guard) {
		return false;
	}

	public void moveTo(int level, int baseX, int value, boolean enabled, byte guard) {
	}

	public void refresh(byte guard) {
	}

	public Object getWorldEntry(byte guard) {
		return null;
	}

	public ComponentState buildModelGuarded(int guard) {
		return null;
	}

	public int getTargetCounter(int guard) {
		return 0;
	}

	public int getFootprintOffset(byte guard) {
		return 0;
	}

	public void stopAnimation(int guard) {
	}

	public static void resetMovement(PlayerActor player, int guard) {
	}

	public void teleport(int x, int y, byte guard) {
	}

	public void addStep(int x, int pathBufferY, MoveMode mode, short guard) {
	}

	public static boolean hasActiveOverlay(PlayerActor playerActor, int guard) {
		return false;
	}

	public boolean isHidden(byte guard) {
		return false;
	}

	public static LocationInfo getActiveSequence(PlayerActor player, int guard) {
		return null;
	}

	public LocationInfo getMovementSequence(LocationInfo sequence, int guard) {
		return null;
	}

	public static boolean hasOrientation(PlayerActor player, byte guard) {
		return false;
	}

	public ComponentState getRenderModel() {
		return null;
	}

	public Entry getWorldView() {
		return null;
	}

	/**
	 * Returns null, and getCanvasTextLocation passes this result straight on, so an override here
	 * changes where overhead text is placed.
	 */
	public LocalPoint getLocalLocation() {
		return null;
	}

	public Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset) {
		// Projects through RuneLite's Perspective using the shared ClientHolder.client, the
		// caller's graphics for text measurement, this actor's local location, the text and the
		// zOffset height adjustment. Nothing is cached, so each call recomputes the point.
		return Perspective.getCanvasTextLocation(ClientHolder.client, graphics, this.getLocalLocation(), text, zOffset);
	}

	public int getAnimationHeightOffset() {
		return 0;
	}

	public Object getCurrentOrientation() {
		return null;
	}

	public void stopSecondaryAnimation(int guard) {
	}

	public void postSync() {
	}

	public int getLocalX(int guard) {
		return 0;
	}

	public int getLocalY(int guard) {
		return 0;
	}

	public void getSlotFootprint() {
	}

	public float getScaleX() {
		return 0.0f;
	}

	boolean isCompositionLoaded(int value) {
		return false;
	}

	boolean hasComposition() {
		return false;
	}

	public int getHeightOffset(int value) {
		return 0;
	}

	protected boolean isVisible(byte value) {
		return false;
	}

	int getFootprint(byte value) {
		return 0;
	}

	public SpotAnim getSpotAnim(int value) {
		return null;
	}

	public float getRenderScale(byte value) {
		return 0.0f;
	}

	protected ComponentState createModel() {
		return null;
	}

	protected ComponentState buildModel() {
		return null;
	}

	protected ComponentState loadModel() {
		return null;
	}

	protected boolean isDrawable() {
		return false;
	}

	protected boolean isRenderable() {
		return false;
	}

	public int getCurrentHealth() {
		return 0;
	}

	public float getScaleY() {
		return 0.0f;
	}

	protected boolean shouldDraw() {
		return false;
	}

	public int getHealthAmount() {
		return 0;
	}

	int getFootprintWidth() {
		return 0;
	}

	protected ActorType getType() {
		return null;
	}

	public int getHealthValue(int value) {
		return 0;
	}

	protected ActorType getActorType(int value) {
		return null;
	}

	protected ActorType getKind() {
		return null;
	}

	protected ComponentState getFilteredModel(int value) {
		return null;
	}

	protected ActorType getCategory() {
		return null;
	}

	protected ActorType getEntityType() {
		return null;
	}

	boolean isReady() {
		return false;
	}

	public float getScaleZ() {
		return 0.0f;
	}

	int getFootprintLength() {
		return 0;
	}

	int getFootprintExtent() {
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

	// Host Actor movement animations, from the sequence ids PlayerActor's appearance decode stores (its multipliers).
	@Override
	public int getWalkAnimation() {
		// Multiplies walkSequence by a fixed constant in 32-bit int arithmetic, which wraps on
		// overflow instead of failing: a stored 1 returns 1534611171, and a stored 0 returns 0.
		return this.walkSequence * 1534611171;
	}

	@Override
	public int getWalkRotate180() {
		// Same scheme with its own constant: walkBackSequence 1 returns 1444483955, while 2 gives
		// 2888967910, which wraps past Integer.MAX_VALUE to -1405999386.
		return this.walkBackSequence * 1444483955;
	}

	@Override
	public int getWalkRotateLeft() {
		// The constant is negative, so a stored 1 returns -427232491; a negative result does not
		// mean the stored value was negative.
		return this.walkLeftSequence * -427232491;
	}

	@Override
	public int getWalkRotateRight() {
		// A stored 1 returns 469842339; like the other getters, it reads one field only.
		return this.walkRightSequence * 469842339;
	}

	@Override
	public int getRunAnimation() {
		// Reads runSequence, not walkSequence; with a stored 0 the product is 0 whatever the
		// constant.
		return this.runSequence * -41016089;
	}
}
