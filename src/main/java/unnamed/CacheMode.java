package unnamed;

import net.runelite.api.IterableHashTable;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CacheMode, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CacheMode extends Node {
	/**
	 * Static, so every CacheMode shares this one table; it is null until assigned.
	 */
	public static IterableHashTable m_weak;

	/**
	 * All three static factories return null, so callers must check the PooledModel result.
	 */
	public static PooledModel createPacket(PacketType stage51, Object packetInfo, byte guard) {
		return null;
	}

	public static PooledModel obtain(Object action9, Object cipher, byte guard) {
		return null;
	}

	public static PooledModel create(Object stage16, Object kind, byte guard) {
		return null;
	}

	/**
	 * All the overrides below have empty bodies: none reads from or writes to the buffer, so the
	 * stream position is left unchanged.
	 */
	@Override
	public void onStart(Context context) {
	}

	@Override
	public void readState(Buffer2 buffer) {
	}

	@Override
	public void writeState(Buffer2 buffer) {
	}

	@Override
	public void handleEvent(Context context, int value) {
	}

	@Override
	public void onExit(Context context) {
	}

	@Override
	public void onEnter(Context context) {
	}

	@Override
	public void onUpdate(Context context) {
	}

	@Override
	public void onRestore(Buffer2 buffer, int value) {
	}
}
