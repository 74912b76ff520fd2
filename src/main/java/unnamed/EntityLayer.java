package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as EntityLayer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class EntityLayer {
	/**
	 * Draws nothing and changes none of its arguments.
	 */
	public static void drawEntities(Entry activeWorld, int x, int y, HashHolder entityView, RegionBounds bounds, byte guard) {
	}
}
