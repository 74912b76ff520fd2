package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MinimapMath, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MinimapMath {
	public static Object getMouseAngle(int value1, int value2, RegionBounds regionBounds, int value3) {
		return null;
	}

	public static Object angleToMouse(int value1, int value2, RegionBounds regionBounds, int value3) {
		return null;
	}
}
