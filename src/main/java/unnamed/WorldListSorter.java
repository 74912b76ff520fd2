package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as WorldListSorter, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class WorldListSorter {
	public static void sortRange(int value1, Object object, int value2, boolean flag1, int value3, boolean flag2, int value4) {
	}
}
