package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as VarbitHolderM, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class VarbitHolderM {
	public static Archive instance;

	public static boolean isFlagSet(int value1, int value2) {
		return false;
	}

	public static int compare(String text1, String text2, Object object, int value) {
		return 0;
	}
}
