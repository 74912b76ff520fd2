package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as renderer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class renderer {
	/**
	 * Both methods have empty bodies, and neither reads its arguments.
	 */
	public void closeInterface(location hintLocation) {
	}

	public void updateIfVisible(int stateKey, cache hintCache, location hintLocation, byte guard) {
	}
}
