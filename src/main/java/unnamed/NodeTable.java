package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as NodeTable, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class NodeTable {
	/**
	 * Always returns null, whatever the lookup and index.
	 */
	public static Object getById(CacheLookup players, int index) {
		return null;
	}
}
