package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MinimapPoint, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MinimapPoint {
	public int x;
	public int z;

	/**
	 * Draws nothing for any tile.
	 */
	public static void drawMarker(int x, int y, int tileX, int tileY, HashHolder view, LoadedResource sprites, RegionBounds bounds, int guard) {
	}

	/**
	 * Frees nothing; x and z keep their values.
	 */
	public void release(int guard) {
	}
}
