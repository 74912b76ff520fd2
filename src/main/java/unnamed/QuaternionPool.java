package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as QuaternionPool, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class QuaternionPool {
	/**
	 * Returns null on every call, so nothing is handed out.
	 */
	public static Quaternion obtain(int guard) {
		return null;
	}
}
