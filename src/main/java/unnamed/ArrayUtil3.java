package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ArrayUtil3, with only
 * the members the fragment uses. The copy and clear helpers do their plain work; the range reorders
 * (shuffle, fill over an array's used size) are not rebuilt and leave the array as it is.
 */
public class ArrayUtil3 {
	/**
	 * This method and the other shuffle and fill methods that take a size leave the array
	 * unchanged, whatever the arguments.
	 */
	public static void shuffleInts(int[] ints, int size, int from, int to) {
	}

	public static void shuffleLongs(long[] longValues, int size, int from, int to) {
	}

	public static void shuffleObjects(Object[] stringArray, int size, int from, int to) {
	}

	/**
	 * Throws IndexOutOfBoundsException when either range runs past its array. Overlapping ranges
	 * in one array still copy correctly.
	 */
	public static void copy(byte[] source, int sourceOffset, byte[] dest, int destOffset, int length) {
		System.arraycopy(source, sourceOffset, dest, destOffset, length);
	}

	public static void fillInt(int[] ints, int size, int start, int end) {
	}

	public static void fillLong(long[] longValues, int size, int start, int end) {
	}

	public static void fillObject(Object[] stringArray, int size, int start, int end) {
	}

	/**
	 * Zeroes array[start] up to array[end - 1].
	 */
	public static void fill(int[] array, int start, int end) {
		// Nothing changes when end <= start. An index past the array throws.
		for (int i = start; i < end; i++) {
			array[i] = 0;
		}
	}

	/**
	 * Zeroes array[start] up to array[end - 1].
	 */
	public static void clearRange(int[] array, int start, int end) {
		// Behaves exactly like fill.
		for (int i = start; i < end; i++) {
			array[i] = 0;
		}
	}
}
