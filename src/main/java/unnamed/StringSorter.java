package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as StringSorter, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class StringSorter {
	/**
	 * Returns false for every loader, whatever the guard.
	 */
	public static boolean runScriptOp(CacheLoader target, int guard) {
		return false;
	}
}
