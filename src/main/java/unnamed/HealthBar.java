package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as HealthBar, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class HealthBar {
	public HealthBarType type;

	public HealthBarUpdate getUpdate(int time, int guard) {
		return null;
	}

	public static boolean isExpired(HealthBar bar, int guard) {
		return false;
	}

	public void remove() {
	}
}
