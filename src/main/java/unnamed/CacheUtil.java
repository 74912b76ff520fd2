package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CacheUtil, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CacheUtil {
	/**
	 * Empty body; the cache passed in is left unchanged.
	 */
	public static void clearCache(LruCache cache) {
	}

	/**
	 * reset, flushEntries and release are also no-ops whatever object they get.
	 */
	public static void reset(Object current) {
	}

	public static void flushEntries(Object settingsArchive) {
	}

	public static void release(Object loginCache) {
	}
}
