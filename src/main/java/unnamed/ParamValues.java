package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ParamValues, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ParamValues {
	/**
	 * Always returns null, whatever stack value or guard is passed.
	 */
	public static Object resolve(int intStack, int guard) {
		return null;
	}
}
