package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as EntryLookup, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class EntryLookup {
	public static LocationEntry find(LocationEntry locationEntry, int value1, byte value2) {
		return null;
	}
}
