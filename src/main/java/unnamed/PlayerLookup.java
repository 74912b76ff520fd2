package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PlayerLookup, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PlayerLookup {
	public static Entity findEntity(Object object1, Object object2, int value) {
		return null;
	}

	public static Player find(int value1, Object object, int value2) {
		return null;
	}
}
