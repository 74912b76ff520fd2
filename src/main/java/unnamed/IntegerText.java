package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as IntegerText, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class IntegerText {
	/**
	 * Always false, so no text is ever reported as parsed.
	 */
	public static boolean parseInt(String text, short guard) {
		return false;
	}
}
