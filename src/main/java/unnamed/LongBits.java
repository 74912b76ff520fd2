package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LongBits, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LongBits {
	/**
	 * Always returns 0, so any length computed from it is zero.
	 */
	public static int lengthOf(long longArg) {
		return 0;
	}
}
