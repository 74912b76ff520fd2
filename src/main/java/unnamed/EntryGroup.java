package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as EntryGroup, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class EntryGroup {
	public static Entry defaultEntry(EntryGroup entryGroup, byte value) {
		return null;
	}

	public int originOf(int value1, byte value2) {
		return 0;
	}

	public View viewOf(int value1, int value2) {
		return null;
	}
}
