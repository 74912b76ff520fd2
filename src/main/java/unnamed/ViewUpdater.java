package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ViewUpdater, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ViewUpdater {
	public void update(int value) {
	}

	public static void update(Object object1, Object object2, Object object3, byte value) {
	}

	public void update(int value1, int value2, short value3) {
	}
}
