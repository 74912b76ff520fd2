package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Directions, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Directions {
	/**
	 * Returns angle 0 for every target, including null.
	 */
	public static int angleOf(Object target, byte guard) {
		return 0;
	}
}
