package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Unescaper, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Unescaper {
	/**
	 * Returns null even for non-null text, so callers cannot expect the input back.
	 */
	public static String unquote(String text, int guard) {
		return null;
	}
}
