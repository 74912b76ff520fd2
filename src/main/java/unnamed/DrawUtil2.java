package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as DrawUtil2, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class DrawUtil2 {
	public static int[] pixels;
	public static int drawWidth;
	public static int drawHeight;
	public static float[] depthBuffer;

	public static void fillRect(int value1, int value2, int value3, int value4, int value5) {
	}

	public static void fillGradient(int value1, int value2, int value3, int value4, int value5, int value6) {
	}

	public static void drawRect(int value1, int value2, int value3, int value4, int value5) {
	}

	public static void saveClip(int[] values) {
	}

	public static void setClip(int value1, int value2, int value3, int value4) {
	}

	public static void restoreClip(int[] values) {
	}

	public static void fillRegion(int value1, int value2, int value3, int value4) {
	}

	public static void fillMasked(int value1, int value2, int value3, Object object1, Object object2) {
	}

	public static void fillRectRounded(int value1, int value2, int value3, int value4, Object object1, Object object2) {
	}

	public static void fillRectCorners(int value1, int value2, int value3, int value4, Object object1, Object object2, int value5, Object object3) {
	}

	public static void fillRectBlend(int value1, int value2, int value3, int value4, int value5, int value6) {
	}

	public static void drawRectOutline(int value1, int value2, int value3, int value4, int value5) {
	}

	public static void fillRectAlpha(int value1, int value2, int value3, int value4, int value5, int value6) {
	}

	public static void setClipBounds(int value1, int value2, int value3, int value4) {
	}

	public static void drawLine(int value1, int value2, int value3, int value4, Object object) {
	}

	public static void drawLineWidth(int value1, int value2, int value3, int value4, Object object1, Object object2) {
	}

	public static void drawImageAt(int value1, int value2, int value3, int[] values1, int[] values2) {
	}

	public static void drawVerticalLine(int value1, int value2, int value3, int value4) {
	}

	public static void drawHorizontalLine(int value1, int value2, int value3, int value4) {
	}

	public static void fillRectB(int value1, int value2, int value3, int value4, int value5) {
	}

	public static void fillRectC(int value1, int value2, int value3, int value4, int value5) {
	}

	public static void drawVerticalLineB(int value1, int value2, int value3, int value4) {
	}

	public static void drawHorizontalLineB(int value1, int value2, int value3, int value4) {
	}

	public static void drawVerticalLineC(int value1, int value2, int value3, int value4) {
	}

	public static void drawVerticalLineE(int value1, int value2, int value3, int value4, int value5) {
	}

	public static void drawVerticalLineF(int value1, int value2, int value3, int value4) {
	}

	public static void drawHorizontalLineG(int value1, int value2, int value3, int value4) {
	}

	public static void drawHorizontalLineH(int value1, int value2, int value3, int value4) {
	}

	public static void drawDot(int value1, int value2, int value3, int value4, int value5) {
	}

	public static void saveState(int[] values) {
	}

	public static void restoreState(int[] values) {
	}
}
