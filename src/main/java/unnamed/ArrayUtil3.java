package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ArrayUtil3, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ArrayUtil3 {
	public static void shuffleInts(int[] ints, int value, int from, int to) {
	}

	public static void shuffleLongs(long[] longValues, int value, int from, int to) {
	}

	public static void shuffleObjects(Object[] stringArray, int value, int from, int to) {
	}

	public static void copy(byte[] bytes, int offset, byte[] key, int value, int guard) {
	}

	public static void fillInt(int[] ints, int value, int start, int end) {
	}

	public static void fillLong(long[] longValues, int value, int start, int end) {
	}

	public static void fillObject(Object[] stringArray, int value, int start, int end) {
	}

	public static void fill(int[] outputBuffer, int value, int bufferLength) {
	}

	public static void clearRange(int[] voicePhase, int value, int bufferLength) {
	}
}
