package unnamed;

/**
 * Stands in for the engine's missing part: the type of client.connection, which the fragment uses but never
 * names (named here for that field); only the members the fragment uses, bodies plain.
 */
public class Connection {
	/**
	 * All six fields are untyped and start null.
	 */
	public Object encoder;
	public Object cipher;
	public Object context;
	public Object sessionId;
	public Object stash;
	public Object kind;

	/**
	 * enqueue, send, writePacket and queue discard what they are given; nothing is buffered or
	 * written.
	 */
	public void enqueue(ScriptEvent event, int guard) {
	}

	public void enqueue(PooledModel packet, int guard) {
	}

	public void send(PooledModel packet, int guard) {
	}

	public void writePacket(PooledModel pooledmodel, int guard) {
	}

	public void queue(PooledModel packet, int guard) {
	}
}
