package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as WorldSession, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class WorldSession {
	/**
	 * Created once when the class loads.
	 */
	public static WorldSession current = new WorldSession();

	/**
	 * All three state queries return false, so a session reads as neither active, connecting nor
	 * reconnecting.
	 */
	public boolean isActive(byte guard) {
		return false;
	}

	public boolean isConnecting(int guard) {
		return false;
	}

	public boolean isReconnecting(int guard) {
		return false;
	}
}
