package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as WorldMapElement, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class WorldMapElement {
	/**
	 * Returns null rather than an empty array.
	 */
	public static LoadedResource[] resolveEntries(BlockCache scriptState, int iconGroups, int value, byte guard) {
		return null;
	}
}
