package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TextMetrics, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TextMetrics {
	public static int stringWidth(GameFont gameFont, Object object) {
		return 0;
	}

	public static void drawAlpha(GameFont gameFont, Object object, int value1, int value2, int value3, int value4, int value5) {
	}
}
