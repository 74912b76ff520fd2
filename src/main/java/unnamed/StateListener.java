package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as StateListener, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class StateListener {
	/**
	 * Empty body: the state and guard are ignored, so nothing reacts.
	 */
	public void onStateChange(int state, int guard) {
	}
}
