package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as StringHasher, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class StringHasher {
	/**
	 * Returns 0 for all inputs, so every combination hashes alike.
	 */
	public static int hashPair(String str1, String str2, int x, int y, int width, int height, int color, boolean enabled, int value, int guard) {
		return 0;
	}
}
