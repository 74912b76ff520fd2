package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as WorldListener, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class WorldListener {
	/**
	 * Both callbacks ignore the world id.
	 */
	public void onWorldChanged(int worldId) {
	}

	public void onWorldUpdated(int worldId) {
	}
}
