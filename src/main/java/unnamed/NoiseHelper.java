package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as NoiseHelper, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class NoiseHelper {
	/**
	 * Returns 0 for every x and y, and the guard is not read.
	 */
	public static int rawNoise(int x, int y, int guard) {
		return 0;
	}
}
