package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CosineTable, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CosineTable {
	/**
	 * Returns 0 for any input.
	 */
	public static int cosine(int intStack, int guard) {
		return 0;
	}
}
