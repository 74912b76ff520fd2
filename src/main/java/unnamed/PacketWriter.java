package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PacketWriter, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PacketWriter {
	public Object cipher;
	public Object isaac;
	public Consumer2 consumer;
	public Object isaacCipher;

	public void send(Object object, int value) {
	}

	public static void writeRecord(Buffer2 buffer2, Object object, int value1, int value2, byte value3) {
	}

	public Object readInt(int value) {
		return null;
	}

	public Object readLong(byte value) {
		return null;
	}

	public Object readString(int value) {
		return null;
	}

	public int readFlagByte(int value) {
		return 0;
	}

	public void addNode(PooledModel pooledModel, int value) {
	}

	public void beginBitAccess(int value) {
	}

	public static int readBits(PacketWriter packetWriter, int value1, int value2) {
		return 0;
	}

	public void endBitAccess(byte value) {
	}

	public void beginBitAccessAlt(int value) {
	}

	public void addPacketFlagged(PooledModel pooledModel, int value) {
	}

	public void addPacket(Object object, int value) {
	}

	public void setConsumer(Consumer2 consumer2) {
	}
}
