package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Angles, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Angles {
	/**
	 * Returns 0.0 radians for every angle and guard.
	 */
	public static double toRadians(int angle, int guard) {
		return 0.0;
	}
}
