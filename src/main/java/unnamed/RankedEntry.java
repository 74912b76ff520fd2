package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as RankedEntry, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class RankedEntry {
	/**
	 * world and rank start at 0.
	 */
	public int world;
	public int rank;

	RankedEntry() {
	}

	/**
	 * Returns null for every index, worldValue returns 0, and the order methods change nothing.
	 */
	public ChannelEntry get(int index, byte guard) {
		return null;
	}

	public int worldValue(int guard) {
		return 0;
	}

	public void resetOrder(int guard) {
	}

	public void addOrder(NameOrder nameOrder, byte guard) {
	}

	public void applyOrder(int guard) {
	}
}
