package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ProjectionMath, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ProjectionMath {
	public static float project(float value1, float value2, float value3, float value4, int value5) {
		return 0.0f;
	}
}
