package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ConfigLookup, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ConfigLookup {
	/**
	 * Returns null for any table.
	 */
	public static String getNameOf(Object sharedTable, CacheLoader table, short guard) {
		return null;
	}
}
