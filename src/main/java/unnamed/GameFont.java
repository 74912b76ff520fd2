package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as GameFont, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class GameFont {
	public int height;
	public int width;

	public void drawCentered(Object object, int value1, int value2, int value3, int value4) {
	}

	public void draw(Object object, int value1, int value2, int value3, int value4) {
	}
}
