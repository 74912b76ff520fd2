package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Restart, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Restart {
	/**
	 * An empty body: back changes nothing, whatever guard is passed.
	 */
	public static void back(int guard) {
	}
}
