package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CharFilter, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CharFilter {
	/**
	 * Returns false for every char, so this filter rejects all input.
	 */
	public static boolean accepts(char ch, int guard) {
		return false;
	}
}
