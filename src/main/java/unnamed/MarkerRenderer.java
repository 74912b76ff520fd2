package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MarkerRenderer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MarkerRenderer {
	/**
	 * Draws nothing; every argument, bounds included, is ignored.
	 */
	public static void drawMarkers(Entry worldEntry, int x, int y, HashHolder rootView, RegionBounds bounds, byte guard) {
	}
}
