package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ViewState, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ViewState {
	/**
	 * Object-typed and starts null.
	 */
	public static Object current;

	/**
	 * Leaves current as it was and discards the mode value.
	 */
	public static void setMode(int value, byte guard) {
	}
}
