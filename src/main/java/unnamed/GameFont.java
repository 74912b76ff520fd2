package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as GameFont, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class GameFont {
	public int height;
	public int width;

	/**
	 * Draws nothing. height and width are never set here, so both stay 0.
	 */
	public void drawCentered(String name, int x, int y, int color, int guard) {
	}

	public void draw(Object target, int textX, int textY, int color, int guard) {
	}
}
