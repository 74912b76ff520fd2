package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SlotEntry, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SlotEntry extends ActiveHolder {
	/**
	 * Both loaders start null, and nothing in this class assigns them.
	 */
	public static CacheLoader activeLoader;
	public static CacheLoader activeTarget;

	SlotEntry() {
	}

	SlotEntry(int level) {
	}

	/**
	 * All five Buffer2 methods have empty bodies and leave the buffer untouched.
	 */
	public void decode(Buffer2 buffer2, byte guard) {
	}

	void update(Buffer2 buffer, int offset, int length) {
	}

	void prepare(Buffer2 buffer, int value) {
	}

	void finish(Buffer2 buffer, int value) {
	}

	void reset(Buffer2 buffer, int value) {
	}
}
