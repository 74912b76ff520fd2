package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ValueFormatter, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ValueFormatter {
	/**
	 * Returns null for any count.
	 */
	public static Object format(int updateCount, short guard) {
		return null;
	}
}
