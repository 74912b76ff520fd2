package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LongPairSorter, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LongPairSorter {
	/**
	 * The guard is dropped; only the key and value range go on to ParallelSorts.sortLongPairRange.
	 */
	public static void sortRange(long[] keys, long[] values, int lo, int hi, int guard) {
		ParallelSorts.sortLongPairRange(keys, values, lo, hi);
	}
}
