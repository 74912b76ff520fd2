package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ColorUtil (not the host's
 * ColorUtil), with the one member the fragment uses: hue, saturation and lightness in 0..1 to a packed RGB int.
 */
public class ColorUtil {
	public static int hslToRgb(float hue, double saturation, double lightness) {
		// q is the upper bound a channel can reach: l(1+s) below half lightness, l+s-ls from there
		// up.
		double q = lightness < 0.5 ? lightness * (1 + saturation) : lightness + saturation - lightness * saturation;
		// p is the lower bound, mirrored around lightness so that p + q = 2l.
		double p = 2 * lightness - q;
		int rgb = 0;
		// red, green and blue sample the hue a third of a turn apart
		for (int i = 0; i < 3; i++) {
			// i = 0 (red) samples hue+1/3, 1 (green) hue, 2 (blue) hue-1/3; the single wrap below
			// is enough only for hue in 0..1.
			double t = hue + (1 - i) / 3.0;
			if (t < 0) {
				t += 1;
			}
			if (t > 1) {
				t -= 1;
			}
			// Rises from p to q over the first sixth, holds q to one half, falls back to p by two
			// thirds, then stays at p.
			double c = t < 1.0 / 6 ? p + (q - p) * 6 * t : t < 0.5 ? q : t < 2.0 / 3 ? p + (q - p) * (2.0 / 3 - t) * 6 : p;
			// Red is shifted in first and ends in bits 16..23, blue in bits 0..7; saturation and
			// lightness must stay in 0..1 so each channel rounds to 0..255 and fits its byte.
			rgb = rgb << 8 | (int) Math.round(c * 255);
		}
		// Example: hue 0, saturation 1, lightness 0.5 gives q = 1, p = 0 and returns 0xFF0000.
		return rgb;
	}
}
