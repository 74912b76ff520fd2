package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as WorldListSorter, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class WorldListSorter {
	/**
	 * Reorders nothing, whatever range or columns are given.
	 */
	public static void sortRange(int lo, int hi, int sortCol, boolean sortDesc, int tiebreakCol, boolean tiebreakDesc, int guard) {
	}
}
