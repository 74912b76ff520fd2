package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as StringLongSorter, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class StringLongSorter {
	public static void sortRange(String[] keys, long[] values, int lo, int hi, int guard) {
	}
}
