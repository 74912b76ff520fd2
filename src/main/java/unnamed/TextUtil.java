package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TextUtil, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TextUtil {
	public static String join(Object object, int value1, int value2, int value3) {
		return null;
	}

	public static int measureWidth(Font2 font2, Object object) {
		return 0;
	}

	public static Object formatText(String text) {
		return null;
	}

	public static void drawButton(Font2 font2, Object object, int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8, int value9) {
	}

	public static Object normalize(String text) {
		return null;
	}
}
