package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ProjectionMath, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ProjectionMath {
	/**
	 * Returns 0.0f for every input.
	 */
	public static float project(float y, float farDepth, float cos, float n, int guard) {
		return 0.0f;
	}
}
