package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Tables, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Tables {
	/**
	 * Returns null for every table and key.
	 */
	public static Object get(Object frameStates, int key) {
		return null;
	}
}
