package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as UrlBuilder, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class UrlBuilder {
	/**
	 * Always returns false, whatever the text or flag.
	 */
	public static boolean build(String text, boolean enabled, short guard) {
		return false;
	}
}
