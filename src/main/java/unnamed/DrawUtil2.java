/*
 * Groups static 2D drawing entry points (rectangles, gradients, lines, rounded and blended fills,
 * masked images, dots) with a shared pixel buffer, its draw size and a float depth buffer. Every
 * method body is empty: nothing is drawn and no clip changes. None of the four static fields is
 * read, allocated or written here, so they stay null or 0 unless other code sets them.
 */
package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as DrawUtil2, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class DrawUtil2 {
	/**
	 * Null until other code assigns an array; no method here allocates it or writes to it.
	 */
	public static int[] pixels;
	public static int drawWidth;
	public static int drawHeight;
	/**
	 * Like pixels, never allocated here; anything that indexes it first needs another owner to
	 * create it.
	 */
	public static float[] depthBuffer;

	public static void fillRect(int x, int tooltipY, int progressWidth, int thumbHeight, int colour) {
	}

	public static void fillGradient(int offsetX, int y, int width, int height, int topColor, int guard) {
	}

	public static void drawRect(int value, int tooltipY, int tooltipWidth, int tooltipHeight, int guard) {
	}

	/**
	 * Takes the caller's int array but neither fills nor reads it, so a saveClip then restoreClip
	 * pair leaves that array as it was.
	 */
	public static void saveClip(int[] clip) {
	}

	/**
	 * Stores no bounds, so a later fill or line call is not limited by these values.
	 */
	public static void setClip(int clipX0, int clipY0, int clipX1, int clipY1) {
	}

	public static void restoreClip(int[] clip) {
	}

	public static void fillRegion(int x, int y, int originX, int originY) {
	}

	public static void fillMasked(int x, int y, int value, Object maskStarts, Object maskWidths) {
	}

	public static void fillRectRounded(int x, int y, int width, int height, int colour, int activeColour) {
	}

	public static void fillRectCorners(int x, int y, int width, int height, int colour, int activeColour, int alpha, int activeAlpha) {
	}

	public static void fillRectBlend(int x, int y, int width, int height, int colour, int value) {
	}

	public static void drawRectOutline(int x, int y, int width, int height, int colour) {
	}

	public static void fillRectAlpha(int x, int y, int width, int height, int colour, int value) {
	}

	public static void setClipBounds(int x, int y, int width, int guard) {
	}

	public static void drawLine(int startX, int startY, int endX, int endY, int colour) {
	}

	public static void drawLineWidth(int startX, int startY, int endX, int endY, int lineWidth, int colour) {
	}

	public static void drawImageAt(int x, int y, int value, int[] rowStarts, int[] rowLengths) {
	}

	public static void drawVerticalLine(int x, int value, int thumbHeight, int guard) {
	}

	public static void drawHorizontalLine(int x, int value, int thumbHeight, int guard) {
	}

	public static void fillRectB(int x, int y, int width, int height, int guard) {
	}

	public static void fillRectC(int x, int y, int width, int thumbHeight, int guard) {
	}

	public static void drawVerticalLineB(int x, int value, int thumbHeight, int guard) {
	}

	public static void drawHorizontalLineB(int x, int y, int width, int guard) {
	}

	public static void drawVerticalLineC(int x, int value, int thumbHeight, int guard) {
	}

	public static void drawVerticalLineE(int x, int y, int width, int thumbHeight, int guard) {
	}

	public static void drawVerticalLineF(int x, int value, int thumbHeight, int guard) {
	}

	public static void drawHorizontalLineG(int x, int y, int length, int guard) {
	}

	public static void drawHorizontalLineH(int x, int y, int length, int guard) {
	}

	public static void drawDot(int pixelX, int pixelY, int radius, int color, int guard) {
	}

	/**
	 * saveState and restoreState behave like saveClip and restoreClip: the array passed in is left
	 * untouched.
	 */
	public static void saveState(int[] savedClip) {
	}

	public static void restoreState(int[] savedClip) {
	}
}
