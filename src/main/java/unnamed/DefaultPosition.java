package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as DefaultPosition, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class DefaultPosition {
	/**
	 * Returns null, so callers must check before using the vector.
	 */
	public static Vector3 create(int guard) {
		return null;
	}
}
