package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Log, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Log {
	/**
	 * Records nothing; text and exception are dropped, even when exception is non-null.
	 */
	public static void logError(String text, Exception exception, int guard) {
	}
}
