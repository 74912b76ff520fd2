package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as QueuedMessage, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class QueuedMessage {
	public static Object getType(QueuedMessage queuedMessage, int value) {
		return null;
	}

	public Object getName(int value) {
		return null;
	}

	public static Object getText(QueuedMessage queuedMessage, byte value) {
		return null;
	}

	public Object getExtra(int value) {
		return null;
	}
}
