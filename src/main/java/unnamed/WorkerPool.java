package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as WorkerPool, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class WorkerPool {
	/**
	 * Wakes no worker.
	 */
	public static void wake(int guard) {
	}
}
