package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as RankChange, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class RankChange {
	/**
	 * No effect for any arguments.
	 */
	public static void submit(String stringStack, int intStack, int guard) {
	}
}
