package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as HeightMap, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class HeightMap {
	/**
	 * Always returns zero, whatever view, coordinates or plane are passed.
	 */
	public static int getTileHeight(Entry view, Object fineX, Object fineY, int cameraTargetPlane, int guard) {
		return 0;
	}
}
