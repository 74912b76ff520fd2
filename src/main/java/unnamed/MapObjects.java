package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MapObjects, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MapObjects {
	/**
	 * Always returns null for every id, so callers must handle a missing object.
	 */
	public static MapObject get(int objectId, int guard) {
		return null;
	}
}
