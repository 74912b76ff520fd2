package unnamed;

import java.io.IOException;

/**
 * Stands in for the engine's missing part: the type of client.serverConnection, which the fragment uses but never
 * names (named here for that field); only the members the fragment uses, bodies plain.
 */
public class ServerConnection {
	/**
	 * The packet and cipher fields start null and the counters start at 0.
	 */
	public Object cipher;
	public int idleTicks;
	public int pendingLength;
	public cache buffer;
	public Object currentPacket;
	public Object lastPacket;
	public Object previousPacket;
	public Object olderPacket;
	public int packetSize;
	public int idleCycles;

	public void queuePacket(PooledModel model, int guard) {
	}

	public Object getSocket(byte guard) {
		return null;
	}

	/**
	 * IOException is declared, so callers must handle it even though this body never throws.
	 */
	public void flush(int guard) throws IOException {
	}
}
