package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CurveExtrapolation, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CurveExtrapolation {
	/**
	 * Returns 0.0f whatever ctx, time or enabled are given.
	 */
	public static float extrapolate(RenderContextFactory ctx, float time, boolean enabled, byte guard) {
		return 0.0f;
	}
}
