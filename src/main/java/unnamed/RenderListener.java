/*
 * Declares the per-index frame queries a render source answers. It adds a default value lookup and
 * a static reset of an actor's control state.
 */
package unnamed;

public interface RenderListener {
	int[] getFrameSlots(int index, byte check);

	/**
	 * Delegates to getFrameValue with a fixed check argument.
	 */
	default int getDefaultValue(int index) {
		return this.getFrameValue(index, -1292961245);
	}

	int getFrameValue(int index, int check);

	int[] getFrameTimes(int index);

	boolean isFrameActive(int index, byte check);

	int getFrameCount(int index);

	int getFrameWidth(int index);

	int getFrameIndex(int index);

	static void resetControlState(Actor2 actor) {
		actor.controlState.enabled = false;
		actor.controlState.weight = -1183172195;
	}

	int[] getFrameData(int index);

	int[] getFrameOffsets(int index);

	boolean hasFrame(int index);
}
