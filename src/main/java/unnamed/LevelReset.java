package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LevelReset, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LevelReset {
	/**
	 * Changes no state, whatever level and plane are given.
	 */
	public static void apply(int level, int plane, int guard) {
	}
}
