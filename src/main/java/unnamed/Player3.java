package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Player3, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Player3 {
	/**
	 * Shared by every instance; both stay null until assigned.
	 */
	public static LruCache cache;
	public static Archive archive;
	public Object defaultString;
	public long defaultLong;
	public int defaultInt;
	public int valueTypeId;
	public Object slot;
	public long value;

	/**
	 * Nothing is read from buffer2 or id, so every field keeps its default of null or 0.
	 */
	Player3(Buffer2 buffer2, int id) {
	}

	/**
	 * All four checks return false for every instance, so callers always take their non-string,
	 * non-long path.
	 */
	public boolean isStringType(int guard) {
		return false;
	}

	public boolean isLongType(byte guard) {
		return false;
	}

	public boolean hasFlag(int guard) {
		return false;
	}

	public boolean hasMode(byte guard) {
		return false;
	}
}
