package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PlayerAppearance, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PlayerAppearance {
	public static void onConfigChanged(int value) {
	}

	public void update(Object object1, Object object2, int[] values, int value1, int value2, int value3) {
	}
}
