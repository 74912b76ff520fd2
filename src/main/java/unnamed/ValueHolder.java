package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ValueHolder, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ValueHolder {
	/**
	 * The four value fields start at their defaults of 0, null, 0L and 0.
	 */
	public int value;
	public Object objectValue;
	public long longValue;
	public int intValue;

	/**
	 * The body is empty, so it never rejects a holder.
	 */
	public void validate() {
	}

	/**
	 * Both probes return false, so the object and long fields read as absent even after they are
	 * set.
	 */
	public boolean hasObject(int guard) {
		return false;
	}

	public boolean hasLong(byte guard) {
		return false;
	}
}
