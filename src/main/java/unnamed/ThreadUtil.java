package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ThreadUtil, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ThreadUtil {
	/**
	 * Always returns 0 for any point and rectangle.
	 */
	public static int distanceToRect(int x, int y, int width, int height, int pointX, int pointY, int guard) {
		return 0;
	}

	/**
	 * Returns at once without waiting.
	 */
	public static void sleepMillis(long target) {
	}
}
