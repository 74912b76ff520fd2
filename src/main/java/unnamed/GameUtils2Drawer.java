package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as GameUtils2Drawer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class GameUtils2Drawer {
	public void fillRectAlt(int value1, int value2, Object object1, Object object2, byte value3) {
	}

	public void drawImage(TargetRef targetRef, int value1, int value2, int value3) {
	}

	public void drawTile(int value1, int value2, Object object1, Object object2, int value3, Object object3) {
	}

	public void drawSprite(int value1, int value2, Object object1, Object object2, byte value3) {
	}

	public void drawFrame(int value1, int value2, int value3) {
	}
}
