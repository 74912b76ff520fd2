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
	public int slot;
	public int rangeStart;
	public int rangeEnd;

	LocationEntry(int value1, int value2, int value3, int value4) {
	}

	public void discard() {
	}

	public int getLayerBits(int value) {
		return 0;
	}

	public int getFlagBits(int value) {
		return 0;
	}
}
