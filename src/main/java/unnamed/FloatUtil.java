package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as FloatUtil, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class FloatUtil {
	public static boolean isValid(float x, int guard) {
		// Rejects NaN and both infinities. For example, 1f/0f gives false, while Float.MAX_VALUE
		// and -0f give true.
		return !Float.isNaN(x) && !Float.isInfinite(x);
	}
}
