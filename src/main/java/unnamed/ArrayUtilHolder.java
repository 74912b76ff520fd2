package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ArrayUtilHolder, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ArrayUtilHolder {
	/**
	 * Always returns null, whatever the guard.
	 */
	public static DeviceIdSource forIndexOrCache(int guard) {
		return null;
	}
}
