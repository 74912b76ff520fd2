package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CameraBounds, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CameraBounds {
	/**
	 * Returns 0 for any newX; it does not return newX held within minX..maxX.
	 */
	public static int clampX(int newX, int guard) {
		return 0;
	}
}
