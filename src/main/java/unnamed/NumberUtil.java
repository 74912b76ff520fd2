package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as NumberUtil, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them) except clamp.
 */
public class NumberUtil {
	/**
	 * Gives value limited to min..max. The guard is not checked.
	 */
	public static int clamp(int min, int max, int value, int guard) {
		// This follows the same rule as NumberFormat.clamp; for example, clamp(5, 9, 7, g) gives 7
		// unchanged.
		return value < min ? min : value > max ? max : value;
	}
}
