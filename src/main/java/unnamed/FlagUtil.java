package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as FlagUtil, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class FlagUtil {
	/**
	 * Returns false for every flag value and mask.
	 */
	public static boolean isSet(int clientFlags, Object beta, byte guard) {
		return false;
	}
}
