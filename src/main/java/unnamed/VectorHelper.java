package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as VectorHelper, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class VectorHelper {
	/**
	 * Returns 0 for any index, so no offset is added.
	 */
	public static int getSplatOffsetX(int i, int guard) {
		return 0;
	}
}
