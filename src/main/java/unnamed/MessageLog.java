package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MessageLog, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MessageLog {
	/**
	 * Records nothing, so the message is dropped.
	 */
	public static void addMessage(Object type, Object name, Object text, Object extra, String suffix, int guard) {
	}
}
