package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MenuBuilder, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MenuBuilder {
	public static Archive canvas;
	public static Object cache;
	public ChatUtil spriteTable;

	public static void addEntry(int value1, Object object, String text, int value2, int value3, int value4, int value5, int value6, int value7, byte value8) {
	}

	public static void addSubEntry(int value1, String text1, String text2, int value2, int value3, int value4, int value5, int value6, int value7, byte value8) {
	}

	public static WrapMode wrapModeForId(int value1, int value2) {
		return null;
	}

	public static void addOption(String text1, String text2, int value1, int value2, int value3, int value4, int value5, boolean flag, int value6, int value7) {
	}

	public static long lookupLong(Object object, int value1, long value2) {
		return 0L;
	}
}
