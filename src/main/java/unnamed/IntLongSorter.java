package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as IntLongSorter, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class IntLongSorter {
	public static void sortRange(int[] keys, long[] values, int lo, int hi, int guard) {
		// Passes the arrays and range straight through without checking the bounds first.
		ParallelSorts.sortIntLongRange(keys, values, lo, hi);
	}
}
