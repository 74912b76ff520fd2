package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CurveMath, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CurveMath {
	/**
	 * Static; curve and i are the only inputs besides guard.
	 */
	public static float evaluate(Curve curve, int i, int guard) {
		return 0.0f;
	}
}
