package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as StringUtils, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class StringUtils {

	/**
	 * formatTemplate returns null and getEncodedLength returns 0 for every input.
	 */
	public static String formatTemplate(String stringStack, Object stringArg, String sessionName, Object tokenA, Object tokenB, int guard) {
		return null;
	}

	public static int getEncodedLength(String name, int guard) {
		return 0;
	}
}
