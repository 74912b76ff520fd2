package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CacheSet, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CacheSet {
	/**
	 * Static and shared by all users; null until assigned.
	 */
	public static LruCache cache;
}
