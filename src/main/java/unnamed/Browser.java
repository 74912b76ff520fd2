package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Browser, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Browser {
	/**
	 * The parameter named stringBuilder is a String. The body is empty.
	 */
	public static void openUrl(String stringBuilder, int guard) {
	}
}
