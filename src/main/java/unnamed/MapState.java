package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MapState, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MapState {
	public static int cameraY;
	public static int originY;

	/**
	 * Always returns null for any value or flag, so check the result before use.
	 */
	public static Object formatNumber(int value, boolean enabled, byte guard) {
		return null;
	}
}
