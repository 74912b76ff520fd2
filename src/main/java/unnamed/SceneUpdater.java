package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SceneUpdater, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SceneUpdater {
	/**
	 * Does nothing for any tile or level.
	 */
	public static void refreshTile(Entry location, int level, int x, int z, byte guard) {
	}
}
