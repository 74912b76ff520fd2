package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as AngleIndex, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class AngleIndex {
	/**
	 * Always 0 for any dx and dy; kick below has an empty body.
	 */
	public static int angleToIndex(int dx, int dy, int guard) {
		return 0;
	}

	public static void kick(String stringStack, int guard) {
	}
}
