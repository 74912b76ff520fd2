package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Session, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Session {
	public Object packetInfo;
	public ByteHolder host;

	/**
	 * send has an empty body, so the packet is neither queued nor written.
	 */
	public void send(PooledModel packet, int guard) {
	}

	public void peekStdOut() {
	}
}
