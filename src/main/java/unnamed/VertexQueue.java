package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as VertexQueue, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class VertexQueue {
	/**
	 * The body is empty, so no position is recorded.
	 */
	public static void trackPosition(TouchTracker dragState, CacheLoader loader, int baseX, int baseY, byte guard) {
	}
}
