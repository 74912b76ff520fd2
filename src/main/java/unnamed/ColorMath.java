package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ColorMath, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ColorMath {
	/**
	 * Always 0, whatever the two colours and i.
	 */
	public static int interpolate(int color0, int color1, int i, int guard) {
		return 0;
	}
}
