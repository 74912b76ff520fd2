package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ColorUtil, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ColorUtil {
	public static int hslToRgb(float value, double value2, double value3) {
		return 0;
	}
}
