package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ObjectTable, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ObjectTable {
	/**
	 * Returns null for every packed id, as if nothing were open.
	 */
	public static Object lookup(Object openInterfaces, int packedId) {
		return null;
	}
}
