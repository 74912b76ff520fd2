package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PlayerAccess, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PlayerAccess {
	/**
	 * Returns null on every call; callers must handle an absent local player.
	 */
	public static PlayerActor getLocalPlayer(int guard) {
		return null;
	}
}
