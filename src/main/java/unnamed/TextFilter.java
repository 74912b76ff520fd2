package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TextFilter, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TextFilter {
	/**
	 * Returns null for every target.
	 */
	public static String filter(Object target) {
		return null;
	}
}
