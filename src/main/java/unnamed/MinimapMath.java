package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MinimapMath, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MinimapMath {
	/**
	 * Both angle methods return 0 for any position, so every point gives the same angle.
	 */
	public static int getMouseAngle(int x, int y, RegionBounds bounds, int guard) {
		return 0;
	}

	public static int angleToMouse(int x, int y, RegionBounds bounds, int guard) {
		return 0;
	}
}
