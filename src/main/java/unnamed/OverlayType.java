package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as OverlayType, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class OverlayType {
	public static Object DEFAULT;

	/**
	 * Always returns false.
	 */
	public static boolean isVisibleAt(Object size, float scale, int guard) {
		return false;
	}

	/**
	 * Always returns null, so callers must handle a null type.
	 */
	public static OverlayType forId(int fontSize, int guard) {
		return null;
	}
}
