package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as VarbitHolderM, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class VarbitHolderM {
	public static Archive instance;

	/**
	 * Reports every index as unset.
	 */
	public static boolean isFlagSet(int index, int guard) {
		return false;
	}

	/**
	 * Returns 0, which comparator convention reads as equal, for any pair of strings.
	 */
	public static int compare(String stringStack, String text, Object language, int guard) {
		return 0;
	}
}
