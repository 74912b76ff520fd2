package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as StringPairHandler, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class StringPairHandler {
	/**
	 * Empty body: both strings and the guard are ignored.
	 */
	public static void handle(String stringStack, String text, byte guard) {
	}
}
