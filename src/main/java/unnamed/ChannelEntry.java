package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ChannelEntry, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ChannelEntry extends RankedEntry {
	/**
	 * Returns null; isMarked and isFlagged always return false.
	 */
	public NameKey nameKey(short guard) {
		return null;
	}

	public boolean isMarked(int guard) {
		return false;
	}

	public boolean isFlagged(int guard) {
		return false;
	}
}
