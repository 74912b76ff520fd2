package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as WorldSorter, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class WorldSorter {
	/**
	 * Sorts nothing for any column or order.
	 */
	public static void sort(int column, int order, int guard) {
	}
}
