package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Gaussian, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Gaussian {
	public static double value(double value) {
		// Returns 0.0 for every input, including NaN and the infinities.
		return 0.0;
	}
}
