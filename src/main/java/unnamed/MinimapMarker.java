package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MinimapMarker, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MinimapMarker {
	/**
	 * Draws nothing; the short guard and all positions are ignored.
	 */
	public static void drawMinimapMarker(Object worldEntry, int fineX, int fineY, int x, int y, HashHolder hintView, LoadedResource markerSprites, RegionBounds bounds, short guard) {
	}
}
