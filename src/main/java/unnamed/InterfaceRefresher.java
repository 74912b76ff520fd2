package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as InterfaceRefresher, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class InterfaceRefresher {
	/**
	 * Both overloads have empty bodies, so calling either one changes no state, whatever guard
	 * holds.
	 */
	public static void refresh(int guard) {
	}

	public void refresh(int x, int y, int guard) {
	}
}
