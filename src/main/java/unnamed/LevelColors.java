package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LevelColors, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LevelColors {
	/**
	 * Returns null for every pair of levels, even when level equals playerLevel.
	 */
	public static Object getLevelColor(int level, int playerLevel, int guard) {
		return null;
	}
}
