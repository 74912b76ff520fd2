package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as RegionCheck, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class RegionCheck {
	/**
	 * Always returns false here, whatever shape or bounds are passed.
	 */
	public static boolean circleIntersectsRect(Geometry shape, int minX, int minY, int maxX, int maxY, int guard) {
		return false;
	}
}
