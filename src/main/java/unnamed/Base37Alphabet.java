package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Base37Alphabet, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Base37Alphabet {
	/**
	 * Null until assigned. clearCache below has an empty body and does not touch it.
	 */
	public static boolean[] characters;

	public static void clearCache(int guard) {
	}
}
