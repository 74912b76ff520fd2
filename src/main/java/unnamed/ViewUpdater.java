package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ViewUpdater, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ViewUpdater {
	/**
	 * All three overloads have empty bodies, so whichever one the argument types select, no state
	 * changes.
	 */
	public static void update(Object current, Object value, Object mode, byte guard) {
	}

	public void update(int guard) {
	}

	public void update(int x, int y, short guard) {
	}
}
