package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ErrorReporter, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ErrorReporter {
	public static Object activeSession;

	/**
	 * Discards both the message and the exception.
	 */
	public static void report(String string, Exception exception, int guard) {
	}
}
