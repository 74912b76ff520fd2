package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Font2, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Font2 extends Model {
	/**
	 * The bytes are not parsed or kept.
	 */
	Font2(byte[] bytes) {
	}

	/**
	 * None of the draw methods paints anything.
	 */
	public void drawText(String promptLine1, int centerX, int textY, int textColor, int guard) {
	}

	public void drawTextCentered(String stringBuilder, int firstLabelX, int textY, int value, int guard) {
	}

	public void drawString(String text, int x, int y, int width, int height, int colour, int shadow, Object target, int textSpacing, int textMarginX, int textMarginY) {
	}

	public void drawStringAt(String line, int x, int lineY, int color, int guard) {
	}

	/**
	 * Returns 0 for any text and width.
	 */
	public int measureHeight(String text, int width) {
		return 0;
	}
}
