package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LevelTable, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LevelTable {
	/**
	 * Maps every value to 0, so the result does not depend on the input.
	 */
	public static int lookup(int value, byte guard) {
		return 0;
	}
}
