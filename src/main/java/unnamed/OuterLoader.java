package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as OuterLoader, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class OuterLoader {
	/**
	 * No listener is notified, and the guard byte is ignored.
	 */
	public static void notifyListeners(byte guard) {
	}
}
