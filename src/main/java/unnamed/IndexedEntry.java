package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as IndexedEntry, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class IndexedEntry {
	public int index;

	/**
	 * Returns zero, not the index field, so the two can disagree.
	 */
	public int getIndex() {
		return 0;
	}
}
