package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MapMode, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MapMode {
	/**
	 * Typed as Object, so readers must cast it; it is null until set.
	 */
	public static Object active;
}
