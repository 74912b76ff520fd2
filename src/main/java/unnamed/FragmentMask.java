package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as FragmentMask, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class FragmentMask {
	/**
	 * Returns false for every flag value.
	 */
	public static boolean canDrag(int flags, int guard) {
		return false;
	}
}
