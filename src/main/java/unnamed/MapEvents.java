package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MapEvents, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MapEvents {
	/**
	 * Both handlers here do nothing, and calling them has no side effect.
	 */
	public static void handleCameraReset(int guard) {
	}

	public static void onEntityRemoved(int locationId, byte guard) {
	}
}
