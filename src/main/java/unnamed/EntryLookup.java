package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as EntryLookup, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class EntryLookup {
	/**
	 * Returns null for any entry and component id.
	 */
	public static LocationEntry find(LocationEntry locationEntry, int componentId, byte guard) {
		return null;
	}
}
