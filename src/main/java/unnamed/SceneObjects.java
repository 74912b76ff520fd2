package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SceneObjects, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SceneObjects {
	/**
	 * Does nothing. The object is not added for any cycle range.
	 */
	public static void addObject(Entry cachedRegion, int third, int x, int y, int layer, int rawValue, int shape, int rotation, int codeValue, Object actions, int startCycle, int endCycle, int guard) {
	}
}
