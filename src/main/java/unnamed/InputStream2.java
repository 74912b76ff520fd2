package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as InputStream2, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class InputStream2 {
	public static void addEntry(String text, int value) {
	}

	public static EntityTable load(Object object, Archive archive, int value1, byte value2) {
		return null;
	}

	public static MathUtils acquireTransform(short value) {
		return null;
	}

	public int pack(byte[] values1, int value1, int value2, byte[] values2, int value3, int value4) {
		return 0;
	}

	public static int unpack(InputStream2 inputStream2, byte[] values1, int value1, byte[] values2, int value2, int value3, int value4) {
		return 0;
	}

	public static int readBytes(InputStream2 inputStream2, byte[] values1, int value1, byte[] values2, int value2, int value3, int value4) {
		return 0;
	}
}
