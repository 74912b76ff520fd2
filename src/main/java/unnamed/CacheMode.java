package unnamed;

import net.runelite.api.IterableHashTable;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CacheMode, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CacheMode extends Node {
	public static IterableHashTable m_weak;

	public static OutgoingPacket createPacket(PacketType packetType, Object object, byte value) {
		return null;
	}

	public static PooledModel obtain(Object object1, Object object2, byte value) {
		return null;
	}

	public static OutgoingPacket create(Object object1, Object object2, byte value) {
		return null;
	}

	@Override
	void onStart(Context context) {
	}

	@Override
	void readState(Buffer2 buffer2) {
	}

	@Override
	void writeState(Buffer2 buffer2) {
	}

	@Override
	void handleEvent(Context context, int value) {
	}

	@Override
	void onExit(Context context) {
	}

	@Override
	void onEnter(Context context) {
	}

	@Override
	void onUpdate(Context context) {
	}

	@Override
	void onRestore(Buffer2 buffer2, int value) {
	}
}
