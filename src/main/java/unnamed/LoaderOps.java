package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LoaderOps, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LoaderOps {
	/**
	 * Returns 0 for any loader, null included.
	 */
	public static int runLoaderOp(CacheLoader loader, int guard) {
		return 0;
	}
}
