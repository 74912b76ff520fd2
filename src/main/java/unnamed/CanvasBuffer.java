package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CanvasBuffer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CanvasBuffer {
	/**
	 * Returns 0 for every scene, level and coordinate.
	 */
	public static int getDelta(SceneCamera scene, int level, int x, int y, int baseLevel, int originX, int originY) {
		return 0;
	}
}
