package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TextDrawer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TextDrawer {
	public static void drawWrapped(Model model, String text, int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8, int value9) {
	}
}
