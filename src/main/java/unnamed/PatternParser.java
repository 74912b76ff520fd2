package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PatternParser, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PatternParser {
	/**
	 * Always returns null, so callers must handle a null pattern.
	 */
	public static byte[] parse(String lower, int guard) {
		return null;
	}
}
