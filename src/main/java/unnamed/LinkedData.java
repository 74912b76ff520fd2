package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LinkedData, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LinkedData {
	public Object originX;
	public Object originY;
	public Object variants;

	public static LinkedData resolve(LinkedData linkedData, int value) {
		return null;
	}

	public static Object getPrimary(LinkedData linkedData, int value) {
		return null;
	}

	public Object getSecondary(int value) {
		return null;
	}
}
