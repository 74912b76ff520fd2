package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Font2, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Font2 extends Model {
	public int lineHeight;

	Font2(byte[] values) {
	}

	public void drawText(String text, int value1, int value2, int value3, int value4) {
	}

	public void drawTextCentered(String text, int value1, int value2, int value3, int value4) {
	}

	public void drawString(String text, int value1, int value2, int value3, int value4, int value5, int value6, Object object1, Object object2, Object object3, Object object4) {
	}

	public void drawStringAt(String text, int value1, int value2, int value3, int value4) {
	}

	public int measureHeight(String text, int value) {
		return 0;
	}
}
