package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MovementOverrideTable, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MovementOverrideTable {
	/**
	 * Always returns false, so no placement is reported as done for any level, size or rotation.
	 */
	public static boolean placeTileObject(int level, int x, int y, int width, int height, int rotation, int type, int guard) {
		return false;
	}
}
