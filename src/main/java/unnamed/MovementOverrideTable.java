package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MovementOverrideTable, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MovementOverrideTable {
	public static boolean placeTileObject(int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8) {
		return false;
	}
}
