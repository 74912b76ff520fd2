package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as WorldPoints, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class WorldPoints {
	/**
	 * Returns null for every world and tile.
	 */
	public static MinimapPoint toTopLevel(Entry world, int localBase, int tileY, int guard) {
		return null;
	}
}
