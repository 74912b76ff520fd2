package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as VisibilityTester, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class VisibilityTester {
	public static VisibilityTester TWO;
	public static VisibilityTester ZERO;
	public static VisibilityTester ONE;
	public int target;

	public static Identifiable[] valuesArray(int value) {
		return null;
	}

	public static boolean isVisible(ComponentState componentState, int value1, int value2, int value3, int value4, int value5) {
		return false;
	}

	public static void store(TargetRef targetRef, int value1, int value2, int value3, int value4) {
	}

	public static boolean checkBounds(ComponentState componentState, int value1, int value2, int value3, int value4, int value5) {
		return false;
	}
}
