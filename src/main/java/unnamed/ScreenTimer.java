package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ScreenTimer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ScreenTimer {
	/**
	 * Always null, so tick and this give no timing.
	 */
	public static Rect toRect(Object position, Object target, byte guard) {
		return null;
	}

	public static void tick(int guard) {
	}
}
