package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ArrayUtil3, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ArrayUtil3 {
	public static void shuffleInts(int[] values, int value1, int value2, int value3) {
	}

	public static void shuffleLongs(long[] values, int value1, int value2, int value3) {
	}

	public static void shuffleObjects(Object[] objects, int value1, int value2, int value3) {
	}

	public static void copy(byte[] values1, int value1, byte[] values2, int value2, int value3) {
	}

	public static void fillInt(int[] values, int value1, int value2, int value3) {
	}

	public static void fillLong(long[] values, int value1, int value2, int value3) {
	}

	public static void fillObject(Object[] objects, int value1, int value2, int value3) {
	}

	public static void fill(int[] values, int value1, int value2) {
	}

	public static void clearRange(int[] values, int value1, int value2) {
	}
}
