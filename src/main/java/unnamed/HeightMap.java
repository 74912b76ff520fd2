package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as HeightMap, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class HeightMap {
	public static int getTileHeight(Entry view, Object target, Object target2, int cameraTargetPlane, int guard) {
		return 0;
	}
}
