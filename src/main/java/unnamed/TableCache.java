package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TableCache, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TableCache {
	/**
	 * lookup returns null for every id and store keeps nothing, so stored entries are never found.
	 */
	public Object lookup(int id) {
		return null;
	}

	public void store(KeyedListTable entry, int id) {
	}

	public static KeyedListTable getOrCreateEntry(int idx, int guard) {
		return null;
	}
}
