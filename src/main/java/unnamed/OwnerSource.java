package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as OwnerSource, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class OwnerSource {
	public Object loadData(int value, byte guard) {
		return null;
	}

	/**
	 * Both loaders always return null, so callers must handle null.
	 */
	public Owner loadOwner(int value, int guard) {
		return null;
	}
}
