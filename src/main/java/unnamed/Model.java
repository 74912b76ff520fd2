package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Model, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Model {
	public int lineHeight;
	public int ascent;
	public Object maxAscent;
	public Object maxDescent;

	Model(byte[] values1, Object object1, int[] values2, int[] values3, Object object2, Object object3, byte[][] values4) {
	}

	public void drawCentered(Object object, int value1, int value2, int value3, int value4) {
	}

	public void drawString(Object object1, int value1, int value2, Object object2, int value3) {
	}

	public Rect buttonArea(int value1, int value2, Object object, int value3, int value4) {
		return null;
	}

	public Rect labelArea(Object object, int value1, int value2) {
		return null;
	}

	public void splitLines(Object object1, Object object2, String[] texts) {
	}

	public int measureWidth(String text, int value) {
		return 0;
	}
}
