package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as HintArrows, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class HintArrows {
	/**
	 * Does nothing: no argument is read or checked and nothing is drawn.
	 */
	public static void drawToward(Entry world, int worldX, int worldY, int x, int y, HashHolder hintView, LoadedResource markerSprites, RegionBounds bounds, short guard) {
	}
}
