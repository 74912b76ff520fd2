package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TextExpander, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TextExpander {
	/**
	 * Returns null, not the input string, for every argument.
	 */
	public static String expand(String stringStack, Object localName, String sessionName, Object formatValues, Object formatFlags, int guard) {
		return null;
	}
}
