package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ActiveHolder, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ActiveHolder {
	/**
	 * These static slots stay null until assigned; this class assigns none.
	 */
	public static CacheLoader current;
	public static CacheLoader defaultSlot;
	public static CacheLoader activeTarget;
	public static CacheLoader loader;
	public static CacheLoader active;
	public ArrayKind info;

	/**
	 * Always false, and getValue always null, whatever guard is passed.
	 */
	public boolean isPresent(int guard) {
		return false;
	}

	public Object getValue(byte guard) {
		return null;
	}
}
