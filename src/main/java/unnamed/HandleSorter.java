package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as HandleSorter, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class HandleSorter {
	public static void sortRange(long[] values1, int[] values2, int value1, int value2, byte value3) {
	}
}
