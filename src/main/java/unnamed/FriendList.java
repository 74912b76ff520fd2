package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as FriendList, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class FriendList {
	public LinkedDeque entries;

	FriendList() {
	}

	FriendList(PacketInfo context) {
	}

	public void refresh(int guard) {
	}

	public boolean add(DisplayName displayName, int guard) {
		// Returns false for every name, so callers always see the add as refused.
		return false;
	}

	public void add(CacheLoader widget, int guard) {
	}

	public CacheLoader getSelected(byte guard) {
		// Returns null every time, so callers must check before using the selection.
		return null;
	}

	public boolean contains(DisplayName n, boolean allowFriendChat, byte guard) {
		return false;
	}

	public void reset(byte guard) {
	}

	public boolean isReady(byte guard) {
		// Never reports ready: this returns false whatever the guard.
		return false;
	}

	public Object lookup(DisplayName n, byte guard) {
		return null;
	}

	public void read(Buffer2 buffer, int i, int guard) {
	}

	public Object findByName(String name) {
		return null;
	}

	public boolean contains(int configId) {
		return false;
	}

	public void add(int configId) {
	}

	public void clear(byte guard) {
	}

	public boolean isFriend(LookupKey name, int guard) {
		return false;
	}
}
