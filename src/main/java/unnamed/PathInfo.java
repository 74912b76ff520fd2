package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PathInfo, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PathInfo {
	/**
	 * Both caches are static, shared by all instances, and start as null.
	 */
	public static LruCache primaryCache;
	public static LruCache secondaryCache;
	public int padding;
	public int width;
	public int step;
	public int duration;
	public int fadeStart;

	/**
	 * Both getters always return null.
	 */
	public LoadedResource getForeground(byte guard) {
		return null;
	}

	public LoadedResource getBackground(byte guard) {
		return null;
	}
}
