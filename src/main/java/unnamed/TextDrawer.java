package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TextDrawer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TextDrawer {
	/**
	 * Empty body: nothing is drawn, whatever the text or bounds.
	 */
	public static void drawWrapped(Model activeScene, String text, int curX, int curY, int textWidth, int textHeight, int x, int y, int width, int height, int guard) {
	}
}
