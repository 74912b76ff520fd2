package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ReleaseManager, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ReleaseManager {
	/**
	 * Does nothing for any guard value, so calling it has no effect.
	 */
	public static void releaseAll(int guard) {
	}
}
