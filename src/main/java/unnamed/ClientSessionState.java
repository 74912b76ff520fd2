package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as client.nw, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ClientSessionState {
	/**
	 * Starts at 0; gj does not change it.
	 */
	public int az;

	public void gj(int value) {
	}
}
