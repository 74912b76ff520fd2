package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as KeyHasher, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class KeyHasher {
	/**
	 * Returns null for any source and category, including null inputs.
	 */
	public static String hashKey(String source, Category category, byte guard) {
		return null;
	}
}
