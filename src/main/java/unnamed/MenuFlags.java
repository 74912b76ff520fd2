package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MenuFlags, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MenuFlags {
	public static boolean initialized;

	/**
	 * Always null for any modifier.
	 */
	public static Object forTarget(int modifier, byte guard) {
		return null;
	}
}
