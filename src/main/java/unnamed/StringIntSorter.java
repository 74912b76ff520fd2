package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as StringIntSorter, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class StringIntSorter {
	public static void sortRange(String[] keys, int[] values, int value, int value2, byte guard) {
	}
}
