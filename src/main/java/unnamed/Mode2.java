/*
 * Provides the OFF and ON mode constants, whose ids are stored scaled and read back through size
 * and valueAt. It also has static helpers that reset a cache with the default flags, take the next
 * outgoing queue entry, and load a 24-byte key into client.key.
 */
package unnamed;

public class Mode2 implements Identifiable {
	public static final Mode2 OFF = new Mode2(0);
	public static final Mode2 ON = new Mode2(1);
	int value;

	static void resetCache(int check) {
		try {
			LruCache.reset(ClientFlags.DEFAULT);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "lm.am(" + ')');
		}
	}

	public static Node2 getCacheEntry(ChatMessageQueue queue) {
		// The next entry is cast to Node2, so an entry of any other type throws
		// ClassCastException, which is not wrapped here.
		return (Node2) queue.outgoingQueue.next();
	}

	/**
	 * The key buffer is created on first use and reused afterwards. A check of -1652385871 throws
	 * only when that buffer is being created. bytes must hold 24 bytes starting at offset.
	 */
	static void loadKey(byte[] bytes, int offset, int check) {
		try {
			if (client.key == null) {
				if (check == -1652385871) {
					throw new IllegalStateException();
				}

				client.key = new byte[24];
			}

			ArrayUtil3.copy(bytes, offset, client.key, 0, 24);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "lm.ge(" + ')');
		}
	}

	Mode2(int id) {
		this.value = 1070513189 * id;
	}

	@Override
	public int size() {
		return -306511955 * this.value;
	}

	@Override
	public int valueAt(int check) {
		try {
			return -306511955 * this.value;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "lm.an(" + ')');
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static int STOPPED;
	public static int MOVING;
}
