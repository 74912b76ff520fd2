package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PlayerNames, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PlayerNames {
	/**
	 * Returns null on every call.
	 */
	public static Object getLocalName(int guard) {
		return null;
	}
}
