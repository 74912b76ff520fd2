package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Transition, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Transition {
	/**
	 * The body is empty, so neither flag value changes any state.
	 */
	public static void go(boolean enabled, int guard) {
	}
}
