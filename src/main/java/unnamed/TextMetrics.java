package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TextMetrics, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TextMetrics {
	/**
	 * Width is 0 for any text, and drawAlpha below draws nothing.
	 */
	public static int stringWidth(GameFont textFont, Object overheadText) {
		return 0;
	}

	public static void drawAlpha(GameFont font, Object target, int drawX, int textY, int textColor, int value, int alpha) {
	}
}
