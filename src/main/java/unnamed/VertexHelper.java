package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as VertexHelper, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class VertexHelper {
	/**
	 * The body is empty, so no position is recorded.
	 */
	public static void trackPosition(TouchTracker grid, CacheLoader loader, int worldX, int worldY, byte guard) {
	}
}
