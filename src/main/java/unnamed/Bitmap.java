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
	public int offsetX;
	public int offsetY;

	Bitmap() {
	}

	Bitmap(int plane, int regionY) {
	}

	public void drawRotated(int value, int value2, int size, int fullHeight, int value3, int value4, double angle, int guard) {
	}

	public void drawTinted(int cellX, int cellY, int value, int guard) {
	}

	public static void drawAt(Bitmap slots, int cellX, int cellY) {
	}

	public static void drawSprite(Bitmap bitmap, int xOffset, int yOffset) {
	}

	public void setTarget() {
	}

	public static void draw(Bitmap bitmap, int x, int y) {
	}

	public void drawScaled(int x, int y, int z, int value) {
	}

	public void attach() {
	}

	public static void drawBitmap(Bitmap bitmap, int x, int y) {
	}

	public void drawScaledWithAlpha(int value, int value2, int tint, int scale) {
	}

	public void drawWithAlpha(int value, int value2, int value3) {
	}

	public void drawAlphaRect(int x, int y, int width, int height, int value) {
	}

	public void drawRect(int x, int y, int width, int height) {
	}

	public static void drawScaled(Object providerA, int x, int y, int originX, int originY, int value, int value2, int tileE, int value3, int value4, int value5, int[] rowStarts, int[] rowLengths) {
	}

	public static void drawRotatedMasked(Bitmap image, int value2, int value3, int originX, int originY, int anchorX, int anchorY, int value, int scale, int x, int y, int[] rowStarts, int[] rowLengths) {
	}

	public void drawClipped(int value, int value2, int x, int y, int originX, int originY, int[] rowStarts, int[] rowLengths) {
	}

	public void bindAsTarget() {
	}

	public void applyPrimaryEffect() {
	}

	public void applySecondaryEffect() {
	}

	public void applyLevel(int effectLevel) {
	}

	public void applyPass(int guard) {
	}

	public void applyValue(int effectValue) {
	}

	public void setBounds(int x, int y, int width, int height) {
	}
}
