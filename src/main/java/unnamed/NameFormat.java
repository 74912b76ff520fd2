package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as NameFormat, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class NameFormat {
	/**
	 * Always returns null for any entry, including null.
	 */
	public static String displayName(Object entry, int guard) {
		return null;
	}
}
