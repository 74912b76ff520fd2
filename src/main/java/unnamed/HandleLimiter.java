package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as HandleLimiter, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class HandleLimiter {
	/**
	 * The body is empty, so the array passed in is never modified.
	 */
	public static void limit(float[] fs, int guard) {
	}
}
