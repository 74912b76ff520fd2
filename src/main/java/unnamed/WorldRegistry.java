package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as WorldRegistry, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class WorldRegistry {
	/**
	 * A static array shared by all registry objects, starting null.
	 */
	public static WorldEntry[] worlds;

	/**
	 * This is an instance method, so it needs a registry object even though it returns null for
	 * every id.
	 */
	public Entry lookupWorld(int activeViewId, byte guard) {
		return null;
	}
}
