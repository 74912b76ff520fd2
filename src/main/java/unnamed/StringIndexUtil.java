package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as StringIndexUtil, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class StringIndexUtil {
	/**
	 * Always returns index 0, whatever text or start index is given.
	 */
	public static int findClosingBracket(String text, int startIndex, byte guard) {
		return 0;
	}
}
