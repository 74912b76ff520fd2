package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as StateCache, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class StateCache {
	/**
	 * Built when the class initializes, so it starts out non-null.
	 */
	public static StateCache current = new StateCache();

	public void release(int guard) {
	}
}
