package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Packet, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Packet {
	public void setFirstSlot(Object slotCount, int guard) {
	}

	/**
	 * The four deltas are accepted and dropped; this body is empty.
	 */
	public void addDeltas(int firstDelta, int secondDelta, int thirdDelta, int fourthDelta, int guard) {
	}
}
