package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TableUtils, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TableUtils {
	/**
	 * Both clears have empty bodies, so nothing is emptied.
	 */
	public static void clear(Object primary) {
	}

	public void clear() {
	}
}
