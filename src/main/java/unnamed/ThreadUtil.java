package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ThreadUtil, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ThreadUtil {
	public static int distanceToRect(int value1, int value2, int value3, int value4, int value5, int value6, int value7) {
		return 0;
	}

	public static void sleepMillis(long value) {
	}
}
