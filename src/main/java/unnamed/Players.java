package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Players, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Players {
	/**
	 * Shared and null until assigned.
	 */
	public static NameSource self;

	/**
	 * Returns null on every call.
	 */
	public static PlayerActor getLocalPlayer(int guard) {
		return null;
	}
}
