package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PrefixParser, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PrefixParser {
	/**
	 * Returns null for every text, including an empty one.
	 */
	public static byte[] parseByteString(String text, int guard) {
		return null;
	}
}
