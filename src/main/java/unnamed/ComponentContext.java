package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ComponentContext, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ComponentContext {
	/**
	 * Starts null.
	 */
	public static Object active;
}
