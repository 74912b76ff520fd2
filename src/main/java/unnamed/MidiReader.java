package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MidiReader, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MidiReader {
	public int[] times;
	public cache data;

	/**
	 * Does not keep data, so the times array and data field stay null.
	 */
	MidiReader(byte[] data) {
	}

	public void selectTrack(int track) {
	}

	public void advance(int track) {
	}

	public int nextEvent() {
		return 0;
	}

	public int readEvent(int track) {
		return 0;
	}

	/**
	 * Never reports done, so a loop that waits on it does not end on its own.
	 */
	public boolean isDone() {
		return false;
	}

	public void reset() {
	}
}
