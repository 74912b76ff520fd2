package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CurveEvaluator, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CurveEvaluator {
	public int[] primary;
	public int[] secondary;
	public int[] tertiary;

	/**
	 * Static, so the primary, secondary and tertiary arrays of an instance play no part in it.
	 */
	public static float evaluate(RenderContextFactory ctx, float time, int guard) {
		return 0.0f;
	}
}
