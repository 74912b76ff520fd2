package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SineTable, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SineTable {
	/**
	 * Returns 0 for every intStack and guard; nothing is looked up.
	 */
	public static int sine(int intStack, int guard) {
		return 0;
	}
}
