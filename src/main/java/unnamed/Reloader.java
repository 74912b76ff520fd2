package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Reloader, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Reloader {
	/**
	 * Empty body: calling it changes no state, whatever guard holds.
	 */
	public static void reload(int guard) {
	}
}
