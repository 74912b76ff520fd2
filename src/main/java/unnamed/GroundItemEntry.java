package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as GroundItemEntry, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class GroundItemEntry {
	/**
	 * The body is empty, so none of the six arguments is read or changed.
	 */
	public static void spawn(CacheLoader[] components, CacheLoader parent, boolean enabled, LocationManager manager, ChatMessageQueue queue, int guard) {
	}
}
