package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CacheTable, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CacheTable {
	/**
	 * Returns 0 for every text, so all inputs map to index 0.
	 */
	public static int indexOf(String text, int guard) {
		return 0;
	}
}
