package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Initializer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Initializer {
	/**
	 * Always returns zero; neither argument affects the result.
	 */
	public static int getCount(int first, int second, int guard) {
		return 0;
	}
}
