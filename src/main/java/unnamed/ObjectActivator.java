package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ObjectActivator, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ObjectActivator {
	/**
	 * Ignores the loader and the base coordinates, and accepts a null loader.
	 */
	public static void activate(CacheLoader loader, int baseX, int baseY, byte guard) {
	}
}
