package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ViewMode, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ViewMode {
	/**
	 * Null until assigned.
	 */
	public static Object TOP_LEVEL;
}
