package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Navigation, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Navigation {
	/**
	 * The enabled flag is ignored, so calling this changes no screen state.
	 */
	public static void switchScreen(boolean enabled, int guard) {
	}
}
