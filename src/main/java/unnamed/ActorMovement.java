package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ActorMovement, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ActorMovement {
	public int frameIndex;
	public int frameOffset;
	public byte sequenceId;

	public void setAnimationId(int animationId, byte guard) {
	}

	public boolean hasAnimation(int guard) {
		return false;
	}

	public boolean isFrameValid(int frameIndexRaw, int guard) {
		return false;
	}

	public ActorMovement getSequence(byte guard) {
		return null;
	}

	public int getFrameIndexRaw(byte guard) {
		return 0;
	}

	public boolean hasExpired(int value, int guard) {
		return false;
	}
}
