package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SharedTables, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SharedTables {
	/**
	 * All four fields start at their defaults: null, null, null and 0.
	 */
	public static Object primary;
	public static Object secondary;
	public static ConnectionUtil queue;
	public static int count;
}
