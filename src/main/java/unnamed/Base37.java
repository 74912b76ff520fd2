package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Base37, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Base37 {
	/**
	 * Returns null for every encoded value, including 0.
	 */
	public static String decode(long encoded) {
		return null;
	}
}
