package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PendingTask, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PendingTask {
	/**
	 * Both checks always return false, so no task reads as ready.
	 */
	public static boolean isReady(PendingTask pendingTask, int guard) {
		return false;
	}

	public boolean isReady(int guard) {
		return false;
	}
}
