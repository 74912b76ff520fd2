package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ColorRange, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ColorRange {
	public static int counter;

	/**
	 * findMatch and findSecondaryView return null, and roundToInt returns 0 for any double.
	 */
	public static Entry findMatch(int index, Menu2 menu, int guard) {
		return null;
	}

	public static Entry findSecondaryView(int frameId, Object worldViews, int guard) {
		return null;
	}

	public static int roundToInt(double value) {
		return 0;
	}
}
