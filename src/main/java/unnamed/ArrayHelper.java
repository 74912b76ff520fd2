package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ArrayHelper, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ArrayHelper {
	/**
	 * Has no effect, and every argument is ignored.
	 */
	public static void useOnTarget(int identifier, int group, int child, int itemArg, String targetText, int guard) {
	}
}
