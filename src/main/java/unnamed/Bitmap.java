package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Bitmap, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Bitmap {
	public int width;
	public int height;
	public int[] pixels;
	public int maxWidth;
	public int maxHeight;
	public int bitmapWidth;
	public int bitmapHeight;
	public int fullWidth;
	public int fullHeight;
	public int xOffset;
	public int yOffset;
	public Object offsetX;
	public int offsetY;

	Bitmap() {
	}

	Bitmap(int value1, int value2) {
	}

	public static void drawAt(LoadedResource loadedResource, int value1, int value2) {
	}

	public void drawScaled(int value1, int value2, int value3, int value4) {
	}

	public static void drawSprite(Bitmap bitmap, int value1, int value2) {
	}

	public void setTarget() {
	}

	public static void draw(Bitmap bitmap, int value1, int value2) {
	}

	public void attach() {
	}

	public static void drawBitmap(Bitmap bitmap, int value1, int value2) {
	}

	public void drawScaledWithAlpha(int value1, int value2, Object object, int value3) {
	}

	public void drawWithAlpha(int value1, int value2, int value3) {
	}

	public void drawAlphaRect(int value1, int value2, int value3, int value4, int value5) {
	}

	public void drawRect(int value1, int value2, int value3, int value4) {
	}

	public static void drawScaled(Object object, int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8, int value9, int value10, int[] values1, int[] values2) {
	}

	public static void drawRotatedMasked(Bitmap bitmap, int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8, int value9, int value10, int[] values1, int[] values2) {
	}

	public void drawRotated(int value1, int value2, int value3, int value4, int value5, int value6, double value7, int value8) {
	}

	public void drawClipped(int value1, int value2, int value3, int value4, int value5, int value6, int[] values1, int[] values2) {
	}

	public void bindAsTarget() {
	}

	public void applyPrimaryEffect() {
	}

	public void applySecondaryEffect() {
	}

	public void applyLevel(int value) {
	}

	public void applyPass(int value) {
	}

	public void applyValue(int value) {
	}

	public void setBounds(int value1, int value2, int value3, int value4) {
	}
}
