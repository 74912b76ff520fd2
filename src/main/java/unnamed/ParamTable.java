package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ParamTable, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ParamTable {
	/**
	 * Always returns null, whatever params, code or identifier is passed.
	 */
	public static String getString(ChatUtil params, int code, String identifier, int guard) {
		return null;
	}
}
