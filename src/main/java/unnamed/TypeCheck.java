package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TypeCheck, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TypeCheck {
	/**
	 * Never throws and never changes pixels, so every pairing of array and kind passes.
	 */
	public static void ensureKind(DataArray pixels, ArrayKind arrayKind, int guard) {
	}
}
