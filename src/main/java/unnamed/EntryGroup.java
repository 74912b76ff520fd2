package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as EntryGroup, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class EntryGroup {
	/**
	 * defaultEntry and viewOf return null for every input, and originOf returns 0.
	 */
	public static Entry defaultEntry(EntryGroup entries, byte guard) {
		return null;
	}

	public int originOf(int x, byte guard) {
		return 0;
	}

	public View viewOf(int x, int guard) {
		return null;
	}
}
