package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Focus, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Focus {
	/**
	 * Static; false until set.
	 */
	public static boolean dobEntryEnabled;

	public static void clear(int guard) {
	}
}
