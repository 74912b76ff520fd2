package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as QueuedMessage, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class QueuedMessage {
	/**
	 * Every getter in this class returns null.
	 */
	public static Object getType(QueuedMessage message, int guard) {
		return null;
	}

	public Object getName(int guard) {
		return null;
	}

	/**
	 * This static getText returns Object, while the instance getText(byte) returns String; a call
	 * with only a byte picks the instance one.
	 */
	public static Object getText(QueuedMessage message, byte guard) {
		return null;
	}

	public Object getExtra(int guard) {
		return null;
	}

	public String getText(byte guard) {
		return null;
	}
}
