package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as NumberUtil, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class NumberUtil {
	public static short clamp(int value, int value2, int value3, int guard) {
		return 0;
	}
}
