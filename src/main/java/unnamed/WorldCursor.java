package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as WorldCursor, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class WorldCursor {
	/**
	 * Both return null, so a loop that starts with first and stops on null runs zero times.
	 */
	public static WorldEntry first(int guard) {
		return null;
	}

	public static WorldEntry nextWorld(byte guard) {
		return null;
	}
}
