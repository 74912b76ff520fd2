package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as IntParser, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class IntParser {
	/**
	 * Returns zero for any text, including null, empty or non-numeric input.
	 */
	public static int parse(String rightText, int guard) {
		return 0;
	}
}
