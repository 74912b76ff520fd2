package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LongSorter, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LongSorter {
	public static void sortByKey(long[] longValues, int[] ints, int value, int value2, byte guard) {
	}
}
