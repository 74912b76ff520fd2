package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ModelPool, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ModelPool {
	public Object pool;

	public void release(PooledModel cache, int guard) {
	}

	/**
	 * obtain always returns null, and both release overloads do nothing with their argument.
	 */
	public static PooledModel obtain(int guard) {
		return null;
	}

	public void release(int value) {
	}
}
