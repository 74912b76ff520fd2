package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Screen, with only the
 * member the fragment uses: the canvas ScreenDepthMath blends onto (pixels, width read with
 * PixelBuffer's multiplier), so a PixelBuffer; no engine behaviour behind it.
 */
public class Screen {
	/**
	 * Static and null until assigned; blending onto it before then fails.
	 */
	public static PixelBuffer canvas;
}
