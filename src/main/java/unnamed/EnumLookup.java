package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as EnumLookup, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class EnumLookup {
	/**
	 * Both overloads return null for every id.
	 */
	public Object findById(int at) {
		return null;
	}

	public static Object findById(Object target, int byteStatic, byte guard) {
		return null;
	}
}
