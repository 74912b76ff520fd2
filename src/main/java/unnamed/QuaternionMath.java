package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as QuaternionMath, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class QuaternionMath {
	/**
	 * Returns 0.0f even for a non-null quaternion.
	 */
	public static float magnitude(Quaternion quaternion, byte guard) {
		return 0.0f;
	}
}
