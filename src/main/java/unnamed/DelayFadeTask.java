package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as DelayFadeTask, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class DelayFadeTask {
	DelayFadeTask(Object framePixels, int boundWidth) {
	}

	public static Class resolveClass(String className, byte guard) {
		return null;
	}
}
