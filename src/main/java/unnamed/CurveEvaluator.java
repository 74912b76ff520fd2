package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CurveEvaluator, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CurveEvaluator {
	public int[] primary;
	public int[] secondary;
	public int[] tertiary;

	public static float evaluate(RenderContextFactory renderContextFactory, float value1, int value2) {
		return 0.0f;
	}
}
