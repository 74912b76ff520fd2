package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as AngleTables, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class AngleTables {
	/**
	 * Returns 0 for every angle, so any product with it is 0.
	 */
	public static int scaledSine(int angle, int guard) {
		return 0;
	}
}
