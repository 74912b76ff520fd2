package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as XyCacheKey, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class XyCacheKey {
	/**
	 * Returns 0L on every call, so all callers get the same key.
	 */
	public static long cacheKey(byte guard) {
		return 0L;
	}
}
