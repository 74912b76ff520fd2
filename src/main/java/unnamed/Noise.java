package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Noise, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Noise {
	/**
	 * Returns 0 for every coordinate and value, so every sample is the same.
	 */
	public static int sample(int x, int y, int value, int guard) {
		return 0;
	}
}
