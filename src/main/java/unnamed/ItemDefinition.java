package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ItemDefinition, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ItemDefinition {
	/**
	 * Null until assigned; getName likewise returns null for any item, including null.
	 */
	public static LruCache cache;
	public int stackable;

	public static String getName(ItemDefinition item, int guard) {
		return null;
	}
}
