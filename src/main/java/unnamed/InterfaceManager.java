package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as InterfaceManager, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class InterfaceManager {
	/**
	 * Does nothing with either argument; a null current or any guard value has no effect.
	 */
	public static void closeAll(Object current, byte guard) {
	}
}
