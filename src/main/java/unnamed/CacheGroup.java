package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CacheGroup, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CacheGroup {
	/**
	 * All three caches are null until assigned.
	 */
	public static LruCache primaryCache;
	public static LruCache secondaryCache;
	public static LruCache tertiaryCache;
}
