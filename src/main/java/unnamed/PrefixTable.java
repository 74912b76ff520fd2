package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PrefixTable, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PrefixTable {
	/**
	 * Returns null for any table, index or key.
	 */
	public static String getString(ChatUtil stringTable, int index, String key, int guard) {
		return null;
	}
}
