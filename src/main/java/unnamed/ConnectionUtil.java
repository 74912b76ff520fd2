package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ConnectionUtil, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ConnectionUtil {
	/**
	 * Both the instance and the static reset do nothing; the static one is chosen when a
	 * ServerConnection and a byte are passed.
	 */
	public void reset(int guard) {
	}

	public static void reset(ServerConnection serverConnection, byte guard) {
	}
}
