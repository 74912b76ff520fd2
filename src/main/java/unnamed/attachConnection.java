package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as attachConnection, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class attachConnection {
	/**
	 * Both frames start null.
	 */
	public static Frame inactiveSprite;
	public static Frame radioButton0;

	/**
	 * Returns 0 for any entry.
	 */
	public static int describe(CacheLoader entry, int guard) {
		return 0;
	}
}
