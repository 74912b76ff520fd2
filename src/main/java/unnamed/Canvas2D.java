package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Canvas2D, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Canvas2D {
	/**
	 * Empty body; no region is marked for redraw.
	 */
	public static void invalidate(int left, int top, int right, int canvasHeight) {
	}
}
