package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Canvas2D, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Canvas2D {
	public static void invalidate(int value, int value2, int value3, int canvasHeight) {
	}
}
