package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ViewTransform, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ViewTransform {
	public static void setView(float value1, float value2, float value3, float value4, int value5, int value6, int value7, int value8) {
	}
}
