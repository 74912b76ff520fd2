package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ClientOps, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ClientOps {
	/**
	 * Has no effect for any value.
	 */
	public void process(int value) {
	}
}
