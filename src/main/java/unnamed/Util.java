package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Util, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Util {
	/**
	 * Both lookups return null for every argument, so callers must check the result before use.
	 */
	public static BoundEntry findType(int keys, int guard) {
		return null;
	}

	public static ArrayKind kindOf(int types, int guard) {
		return null;
	}
}
