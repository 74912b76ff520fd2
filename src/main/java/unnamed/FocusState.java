package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as FocusState, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class FocusState {
	public static Frame[] slots;
	public static Object focused;

	/**
	 * Returns 0 on every call, and slots and focused stay null until assigned.
	 */
	public static int resolveState(int guard) {
		return 0;
	}
}
