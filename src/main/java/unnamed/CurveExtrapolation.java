package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CurveExtrapolation, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CurveExtrapolation {
	public static float extrapolate(RenderContextFactory renderContextFactory, float value1, boolean flag, byte value2) {
		return 0.0f;
	}
}
