package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as HDPlatform, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class HDPlatform {
	/**
	 * Always returns null, whatever table or slot is given.
	 */
	public static Object findNodeStatic(CacheLookup nodeTable, int primarySlot) {
		return null;
	}
}
