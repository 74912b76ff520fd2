package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as StringLongSorter, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class StringLongSorter {
	public static void sortRange(String[] texts, long[] values, int value1, int value2, int value3) {
	}
}
