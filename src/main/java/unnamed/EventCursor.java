package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as EventCursor, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class EventCursor {
	public int code;
	public char ch;

	/**
	 * Always false, so a loop driven by hasNext ends at once; matches is also always false.
	 */
	public static boolean hasNext(EventCursor event, int guard) {
		return false;
	}

	public boolean matches(int value, byte guard) {
		return false;
	}
}
