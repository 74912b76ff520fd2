package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TileColors, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TileColors {
	/**
	 * Always returns 0 for any coordinate.
	 */
	public int getColor(int x, int y, int guard) {
		return 0;
	}
}
