package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TextRenderer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TextRenderer {
	public static void drawLines(Model model, Object object1, int value1, int value2, int value3, int value4, Object object2, int value5, int value6, int value7, Object object3) {
	}

	public static int stringWidth(Model model, String text) {
		return 0;
	}
}
