package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ColorRange, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ColorRange {
	public static int counter;

	public static Entry findMatch(int value1, Menu2 menu2, int value2) {
		return null;
	}

	public static Entry findSecondaryView(int value1, Object object, int value2) {
		return null;
	}

	public static int roundToInt(double value) {
		return 0;
	}
}
