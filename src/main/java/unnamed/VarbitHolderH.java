package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as VarbitHolderH, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class VarbitHolderH {
	/**
	 * Null until assigned.
	 */
	public static CacheHandle instance;

	/**
	 * Returns 0 for any array.
	 */
	public static int sumArray(DataArray array, int guard) {
		return 0;
	}

	/**
	 * Returns null and leaves the array as it was.
	 */
	public static Object removeAt(DataArray array, int idx, int guard) {
		return null;
	}
}
