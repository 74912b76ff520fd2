package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PolynomialEvaluator, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PolynomialEvaluator {
	public static float evaluate(float[] values, int value1, float value2, int value3) {
		return 0.0f;
	}
}
