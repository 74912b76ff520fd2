package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TagScanner, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TagScanner {
	/**
	 * Returns 0 for every template and opening index.
	 */
	public static int findCondEnd(String template, int open, byte guard) {
		return 0;
	}
}
