package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Model, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Model extends ComponentRenderer {
	public int ascent;
	public int maxAscent;
	public int maxDescent;

	Model() {
	}

	/**
	 * Stores none of the sprite arrays, so the ascent fields stay 0.
	 */
	Model(byte[] data, Object spriteXOffsets, int[] spriteYOffsets, int[] spriteWidths, Object spriteHeights, Object spritePalette, byte[][] spritePixels) {
	}

	public void drawCentered(String displayName, int screenX, int y, int value, int guard) {
	}

	public void drawString(String text, int textX, int textY, int value, int guard) {
	}

	public void drawString(String text, int x, int y, int color, int shadowColor, int phase) {
	}

	/**
	 * buttonArea and labelArea both return null, never an area.
	 */
	public Rect buttonArea(int start, int length, String legalLine1, int textX, int textY) {
		return null;
	}

	public Rect labelArea(String linkText, int textX, int guard) {
		return null;
	}

	public void splitLines(Object name, Object target, String[] lines) {
	}

	public void drawRightAligned(String text, int x, int y, int colour, int shadow) {
	}

	/**
	 * Always 0, so any layout sized from it gets zero width.
	 */
	public int measureWidth(String text, int guard) {
		return 0;
	}
}
