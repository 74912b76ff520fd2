package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MinimapMarker, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MinimapMarker {
	public static void drawMinimapMarker(Object object, int value1, int value2, int value3, int value4, HashHolder hashHolder, Bitmap bitmap, RegionBounds regionBounds, short value5) {
	}
}
