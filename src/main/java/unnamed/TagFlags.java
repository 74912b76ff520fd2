package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TagFlags, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TagFlags {
	/**
	 * Every tag reads as not plain, whatever its bits.
	 */
	public static boolean isPlain(long wallTag) {
		return false;
	}
}
