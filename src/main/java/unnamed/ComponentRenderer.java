package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ComponentRenderer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ComponentRenderer {
	/**
	 * All width arrays start null, and lineHeight and startOffset start at 0.
	 */
	public int[] charWidths;
	public int[] widths;
	public int lineHeight;
	public int[] glyphWidths;
	public int startOffset;
	public int[] advanceWidths;
	public int[] spacingWidths;

	/**
	 * stringWidth returns 0 for any label, and charWidth and getCharWidth return 0 for any char.
	 */
	public static int stringWidth(Model activeScene, String label) {
		return 0;
	}

	/**
	 * drawTextAlpha and drawSpan draw nothing.
	 */
	public static void drawTextAlpha(Model font, String text, int textX, int textY, int textColor, int shadowColor, int alpha) {
	}

	public int charWidth(char value) {
		return 0;
	}

	public int getCharWidth(char value) {
		return 0;
	}

	/**
	 * Returns false even for an empty or null string.
	 */
	public static boolean isBlank(String inside) {
		return false;
	}

	public static void drawSpan(Model font, TextSpan unmodifiedToClip, int startX, int startY, int borderColor, int borderSize, int guard) {
	}
}
