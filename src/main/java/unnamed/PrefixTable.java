package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PrefixTable, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PrefixTable {
	public static String getString(ChatUtil chatUtil, int value1, String text, int value2) {
		return null;
	}
}
