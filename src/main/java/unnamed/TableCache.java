package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TableCache, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TableCache {
	public Object lookup(int value) {
		return null;
	}

	public void store(KeyedListTable keyedListTable, int value) {
	}

	public static KeyedListTable getOrCreateEntry(int value1, int value2) {
		return null;
	}
}
