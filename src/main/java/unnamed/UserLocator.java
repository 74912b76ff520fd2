package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as UserLocator, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class UserLocator {
	/**
	 * Always returns false, so no key is ever reported as listed.
	 */
	public static boolean isListed(IntHashMap entries, LookupKey nameNode, int guard) {
		return false;
	}
}
