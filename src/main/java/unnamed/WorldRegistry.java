package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as WorldRegistry, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class WorldRegistry {
	public static WorldEntry[] worlds;

	public Entry lookupWorld(int value1, byte value2) {
		return null;
	}
}
