package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PlayerKinds, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PlayerKinds {
	/**
	 * Returns null on every call.
	 */
	public static Object all(byte guard) {
		return null;
	}
}
