package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LocGridHelper, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LocGridHelper {
	/**
	 * Moves nothing: grid and ld are left as they were, for any dx and dy.
	 */
	public static void updateLocPosition(TouchTracker grid, CacheLoader ld, int dx, int dy, byte guard) {
	}
}
