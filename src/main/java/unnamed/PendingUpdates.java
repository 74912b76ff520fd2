package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PendingUpdates, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PendingUpdates {
	/**
	 * Both methods have empty bodies, so calls change no state.
	 */
	public static void processPending(byte guard) {
	}

	public void clear() {
	}
}
