package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ShapeSource, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ShapeSource {
	/**
	 * Returns null whatever sceneId and guard are, so callers must handle null.
	 */
	public static RegionData getShape(Object sceneId, byte guard) {
		return null;
	}
}
