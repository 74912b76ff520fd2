package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PolynomialEvaluator, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PolynomialEvaluator {
	/**
	 * Returns 0.0f for any coefficients, lastIndex or upper.
	 */
	public static float evaluate(float[] coefficients, int lastIndex, float upper, int guard) {
		return 0.0f;
	}
}
