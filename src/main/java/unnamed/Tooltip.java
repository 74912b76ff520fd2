package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Tooltip, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Tooltip {
	/**
	 * Object-typed and null until assigned, so readers must cast it and check it first.
	 */
	public static Object active;
}
