package unnamed;

/**
 * Stands in for the engine's missing part: the client's active connection stream
 * (client.activeStream), reset when the game drops back to the reconnect state (40).
 */
public class ConnectionStream {
	/**
	 * Has no effect for any guard.
	 */
	public void reset(int guard) {
	}
}
