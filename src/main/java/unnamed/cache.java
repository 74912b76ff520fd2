package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as cache, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class cache {
	/**
	 * Defaults to 0.
	 */
	public int position;

	/**
	 * Returns null for every id, even straight after a store under that id.
	 */
	public Object get(int id) {
		return null;
	}

	/**
	 * Stores nothing and leaves position unchanged.
	 */
	public void store(ObjectArrayReader reader, int id) {
	}
}
