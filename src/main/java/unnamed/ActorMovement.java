package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ActorMovement, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 * It is LocationInfo under a second name (frameIndex / frameOffset / sequence id read with LocationInfo's
 * multipliers; setAnimationId, hasAnimation, getSequence, getFrameIndexRaw are LocationInfo's), so it extends it.
 */
public class ActorMovement extends LocationInfo {
	/**
	 * A byte, so values range from -128 to 127; it starts at 0.
	 */
	public byte sequenceId;

	/**
	 * Always false, so this playback state never reports as expired.
	 */
	public boolean hasExpired(int value, int guard) {
		return false;
	}

	// ModelLoader passes player.builder.buildModel(guard) as getAnimatedModel's movement frame next to the ready
	// sequence's definition: the current frame of this playback state.
	public int buildModel(byte guard) {
		return this.getFrame(guard);
	}
}
