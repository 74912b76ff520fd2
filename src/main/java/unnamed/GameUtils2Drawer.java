package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as GameUtils2Drawer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class GameUtils2Drawer {
	public void fillRectAlt(int value1, int value2, int value3, int value4, byte value5) {
	}

	public void drawImage(CacheLoader cacheLoader, int value1, int value2, int value3) {
	}

	public void drawTile(int value1, int value2, int value3, int value4, int value5, Object object) {
	}

	public void drawSprite(int value1, int value2, int value3, int value4, byte value5) {
	}

	public void drawFrame(int value1, int value2, int value3) {
	}
}
