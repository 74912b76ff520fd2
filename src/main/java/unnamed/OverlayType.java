package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as OverlayType, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class OverlayType {
	public static Object DEFAULT;

	public static boolean isVisibleAt(Object object, float value1, int value2) {
		return false;
	}

	public static OverlayType forId(Object object, int value) {
		return null;
	}
}
