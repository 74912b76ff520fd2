package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Font2, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Font2 extends Model {
	public int lineHeight;

	Font2(byte[] values) {
		super((byte[]) null, (Object) null, (int[]) null, (int[]) null, (Object) null, (Object) null, (byte[][]) null);
	}

	public void drawText(Object object, int value1, int value2, int value3, int value4) {
	}

	public void drawTextCentered(Object object, int value1, int value2, int value3, int value4) {
	}

	public void drawString(String text, int value1, int value2, Object object1, Object object2, int value3, int value4, Object object3, Object object4, Object object5, Object object6) {
	}

	public void drawStringAt(String text, int value1, int value2, int value3, int value4) {
	}

	public Object measureHeight(String text, int value) {
		return null;
	}
}
