package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LayoutRegistry, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LayoutRegistry {
	/**
	 * Both lookups return null for every kind or typeId they are given.
	 */
	public static CurveEvaluator lookupLayout(int kind, int guard) {
		return null;
	}

	public static Tracker lookup(int typeId, int guard) {
		return null;
	}
}
