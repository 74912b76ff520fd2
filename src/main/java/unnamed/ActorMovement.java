package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ActorMovement, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ActorMovement {
	public int frameIndex;
	public int frameOffset;
	public byte sequenceId;

	public void setAnimationId(Object object, byte value) {
	}

	public boolean hasAnimation(int value) {
		return false;
	}

	public boolean isFrameValid(Object object, int value) {
		return false;
	}

	public ActorMovement getSequence(byte value) {
		return null;
	}

	public Object getFrameIndexRaw(byte value) {
		return null;
	}

	public boolean hasExpired(int value1, int value2) {
		return false;
	}
}
