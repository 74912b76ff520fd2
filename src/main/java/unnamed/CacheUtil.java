package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CacheUtil, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CacheUtil {
	public static void clearCache(LruCache lruCache) {
	}

	public static void reset(Object object) {
	}

	public static void flushEntries(Object object) {
	}

	public static void release(Object object) {
	}
}
