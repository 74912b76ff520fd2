package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as GameUtils2Drawer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class GameUtils2Drawer {
	/**
	 * None of these draw methods touch any pixels. Their bodies are empty.
	 */
	public void fillRectAlt(int x, int y, int width, int height, byte guard) {
	}

	public void drawImage(CacheLoader widget, int x, int y, int guard) {
	}

	public void drawTile(int x, int y, int width, int height, int tick, int fontId) {
	}

	public void drawSprite(int x, int y, int width, int height, byte guard) {
	}

	public void drawFrame(int x, int tick, int guard) {
	}
}
