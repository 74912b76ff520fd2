package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as FriendList, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class FriendList {
	public static int[] defaultKind;
	public LinkedDeque entries;

	FriendList() {
	}

	FriendList(PacketInfo packetInfo) {
	}

	public void refresh(int value) {
	}

	public boolean add(DisplayName displayName, int value) {
		return false;
	}

	public CacheLoader getSelected(byte value) {
		return null;
	}

	public boolean contains(DisplayName displayName, boolean flag, byte value) {
		return false;
	}

	public void reset(byte value) {
	}

	public boolean isReady(byte value) {
		return false;
	}

	public Object lookup(DisplayName displayName, byte value) {
		return null;
	}

	public void read(Buffer2 buffer2, int value1, int value2) {
	}

	public Object findByName(String text) {
		return null;
	}

	public boolean contains(int value) {
		return false;
	}

	public void add(int value) {
	}

	public void clear(byte value) {
	}
}
