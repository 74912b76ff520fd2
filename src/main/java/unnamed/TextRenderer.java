package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TextRenderer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TextRenderer {
	/**
	 * drawLines draws nothing, and stringWidth below reports 0 for every line.
	 */
	public static void drawLines(Model model, Object text, int x, int y, int hash, int index, int textColor, int shadowColor, int horizontalAlign, int verticalAlign, int lineSpacing) {
	}

	public static int stringWidth(Model model, String line) {
		return 0;
	}
}
