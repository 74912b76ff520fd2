package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PacketWriter, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PacketWriter extends Buffer2 {
	public Object cipher;
	public Object isaac;
	public Consumer2 consumer;
	public Object isaacCipher;

	/**
	 * Calls the Buffer2 constructor with 0; the fields above start as null.
	 */
	PacketWriter() {
		super(0);
	}

	public void send(Object packet, int guard) {
	}

	public static void writeRecord(Buffer2 buffer, Packet packet, int offset, int flags, byte guard) {
	}

	/**
	 * readString always returns null and readFlagByte always returns 0.
	 */
	public Object readString(int guard) {
		return null;
	}

	public int readFlagByte(int guard) {
		return 0;
	}

	public void addNode(PooledModel msg, int guard) {
	}

	public void beginBitAccess(int guard) {
	}

	/**
	 * This static method always returns 0 and does not touch stream.
	 */
	public static int readBits(PacketWriter stream, int value, int guard) {
		return 0;
	}

	public void endBitAccess(byte guard) {
	}

	public void beginBitAccessAlt(int guard) {
	}

	public void addPacketFlagged(PooledModel packet, int guard) {
	}

	public void addPacket(PooledModel packet, int guard) {
	}

	public void setConsumer(Consumer2 consumer) {
	}
}
