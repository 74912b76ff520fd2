package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as InputStream2, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class InputStream2 {
	public static void addEntry(String name, int guard) {
	}

	/**
	 * load and acquireTransform both return null.
	 */
	public static EntityTable load(Object archive, Archive sharedCalendar, int key, byte guard) {
		return null;
	}

	public static MathUtils acquireTransform(short guard) {
		return null;
	}

	/**
	 * pack, unpack and readBytes all return zero and copy no bytes between the arrays.
	 */
	public int pack(byte[] stringBytes, int offset, int length, byte[] data, int position, int guard) {
		return 0;
	}

	public static int unpack(InputStream2 stream, byte[] data, int position, byte[] bytes, int offset, int length, int guard) {
		return 0;
	}

	public static int readBytes(InputStream2 stream, byte[] data, int position, byte[] bytes, int offset, int length, int guard) {
		return 0;
	}
}
