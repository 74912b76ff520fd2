package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TextUtil, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TextUtil {
	public static String join(Object[] stringStack, int stackPointer, int count, int guard) {
		StringBuilder joined = new StringBuilder();
		// A count of 0 or less gives the empty string. A null slot appends "null", and a
		// non-String slot throws ClassCastException.
		for (int i = 0; i < count; ++i) {
			joined.append((String) stringStack[stackPointer + i]);
		}
		return joined.toString();
	}

	public static int measureWidth(Font2 font, String username) {
		return 0;
	}

	public static String formatText(String username) {
		return username;
	}

	public static void drawButton(Font2 font, Object textJk, int leftX, int buttonY, int x, int y, int width, int height, int horizontalAlign, int verticalAlign, int guard) {
	}

	public static String normalize(String text) {
		return null;
	}
}
