package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ComponentRenderer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ComponentRenderer {
	public int[] charWidths;
	public int[] widths;
	public int lineHeight;
	public int[] glyphWidths;
	public int startOffset;
	public int altLineHeight;
	public int[] advanceWidths;
	public int[] spacingWidths;

	public static int stringWidth(Model model, String text) {
		return 0;
	}

	public static void drawTextAlpha(Model model, Object object1, int value1, int value2, Object object2, int value3, int value4) {
	}

	public int charWidth(char value) {
		return 0;
	}

	public int getCharWidth(char value) {
		return 0;
	}

	public static boolean isBlank(String text) {
		return false;
	}

	public static void drawSpan(Model model, TextSpan textSpan, int value1, int value2, int value3, int value4, int value5) {
	}
}
