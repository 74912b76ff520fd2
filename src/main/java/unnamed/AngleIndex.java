package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as AngleIndex, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class AngleIndex {
	public static int angleToIndex(int value1, int value2, int value3) {
		return 0;
	}

	public static void kick(String text, int value) {
	}
}
