package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as GameState, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class GameState {
	/**
	 * Returns null for any archive and names, never an empty array.
	 */
	public static Frame[] buildSpriteEntries(Archive archive, String groupName, String fileName, byte guard) {
		return null;
	}

	public void clear(byte guard) {
	}
}
