package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PlayerLookup, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PlayerLookup {
	/**
	 * Both lookups return null for every id and world, so callers must treat each target as not
	 * found.
	 */
	public static Entity findEntity(int targetId, Object worldView, int guard) {
		return null;
	}

	public static Player find(int targetIndex, Object world, int guard) {
		return null;
	}
}
