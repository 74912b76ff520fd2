package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as NameUtil, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class NameUtil {
	/**
	 * Returns null for every name rather than a normalized copy.
	 */
	public static String normalize(String name, int guard) {
		return null;
	}
}
