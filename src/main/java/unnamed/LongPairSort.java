package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LongPairSort, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LongPairSort {
	/**
	 * Forwards every argument, guard included, to InputHandler.sortLongPairs and does no work of
	 * its own.
	 */
	public static void sortLongPairs(long[] keys, long[] values, int lo, int hi, int guard) {
		InputHandler.sortLongPairs(keys, values, lo, hi, guard);
	}
}
