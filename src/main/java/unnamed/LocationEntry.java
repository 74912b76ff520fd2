package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LocationEntry, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LocationEntry {
	public int end;
	public int start;
	public LocationEntry next;
	public int tag;
	public int payload;
	public int key;

	/**
	 * The constructor stores none of its arguments: new LocationEntry(1, 4, 2, 9) has start and
	 * end at 0.
	 */
	LocationEntry(int start, int end, int tag, int payload) {
	}

	public void discard() {
	}

	/**
	 * Both bit getters return 0.
	 */
	public int getLayerBits(int guard) {
		return 0;
	}

	public int getFlagBits(int guard) {
		return 0;
	}
}
