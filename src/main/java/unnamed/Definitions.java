package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Definitions, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Definitions {
	/**
	 * Static lookup that takes the cache as Object, so any type compiles.
	 */
	public static Object get(Object cache, int id) {
		return null;
	}
}
