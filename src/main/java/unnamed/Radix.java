package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Radix, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Radix {
	/**
	 * Returns 0L for any text, value or enabled.
	 */
	public static long parseRadixLong(CharSequence text, int value, boolean enabled, byte guard) {
		return 0L;
	}
}
