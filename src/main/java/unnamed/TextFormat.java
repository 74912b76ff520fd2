package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TextFormat, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TextFormat {
	/**
	 * Returns null for every target and guard.
	 */
	public static Object format(Object target, byte guard) {
		return null;
	}
}
