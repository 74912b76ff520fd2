package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as VisibilityTester, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class VisibilityTester {
	/**
	 * The three named instances start null and are never constructed here.
	 */
	public static VisibilityTester TWO;
	public static VisibilityTester ZERO;
	public static VisibilityTester ONE;
	/**
	 * On each instance, target defaults to 0.
	 */
	public int target;

	/**
	 * Returns null rather than an array of the named instances.
	 */
	public static Identifiable[] valuesArray(int guard) {
		return null;
	}

	/**
	 * Always returns false, so nothing is treated as visible.
	 */
	public static boolean isVisible(ComponentState cfg, int x, int y, int z, int value, int guard) {
		return false;
	}

	/**
	 * Writes neither value into the target slot.
	 */
	public static void store(CacheLoader target, int slotIndex, int firstValue, int secondValue, int guard) {
	}

	/**
	 * Always returns false for any bounds, including a view rectangle that fully contains the
	 * region.
	 */
	public static boolean checkBounds(ComponentState region, int viewLeft, int viewTop, int viewRight, int viewBottom, int guard) {
		return false;
	}
}
