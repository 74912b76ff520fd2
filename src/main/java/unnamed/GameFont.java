package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as GameFont, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class GameFont {
	public int height;
	public int width;

	public void drawCentered(String name, int value, int value2, int value3, int guard) {
	}

	public void draw(Object target, int value, int textY, int value2, int guard) {
	}
}
