package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as a PixelBuffer built over
 * a given int[] (Heatmap's kernel), with only the members the fragment uses; bodies are plain (no
 * engine behaviour behind them).
 */
public class ArrayPixelBuffer extends PixelBuffer {
	/**
	 * Keeps the given array itself, not a copy, so writes through either reference are seen by
	 * both.
	 */
	public ArrayPixelBuffer(int[] pixels, int width, int height) {
		this.pixels = pixels;
		this.width = width;
		this.height = height;
	}

	/**
	 * The drawing overrides do nothing.
	 */
	@Override
	public void setPixel(int x, int y) {
	}

	@Override
	public void fillSpan(int x, int y, int length) {
	}

	@Override
	public void drawLine(int x, int y) {
	}

	@Override
	public void drawRect(int x, int y) {
	}
}
