package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LongSorter, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LongSorter {
	/**
	 * The byte guard is ignored; keys and int values in the range go to
	 * ParallelSorts.sortLongIntRange.
	 */
	public static void sortByKey(long[] keys, int[] values, int lo, int hi, byte guard) {
		ParallelSorts.sortLongIntRange(keys, values, lo, hi);
	}
}
