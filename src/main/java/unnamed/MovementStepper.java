package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MovementStepper, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MovementStepper {
	/**
	 * Returns 0 for every state and offset, and the listener is never called.
	 */
	public static int stepMovement(LocationInfo state, int offset, PathListener listener, byte guard) {
		return 0;
	}
}
