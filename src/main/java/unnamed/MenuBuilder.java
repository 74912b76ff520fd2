package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MenuBuilder, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MenuBuilder {
	public static Archive canvas;
	public static LruCache cache;
	public ChatUtil spriteTable;

	/**
	 * Adds nothing; all ten arguments are ignored.
	 */
	public static void addEntry(int action, Object text, String target, int identifier, int combined, int argument1, int argument2, int value, int itemId, byte guard) {
	}

	public static void addSubEntry(int menuIndex, String subActions, String text, int opcode, int subId, int componentId, int childIndex, int itemId, int value, byte guard) {
	}

	/**
	 * Always null for every id, so no wrap mode is ever found.
	 */
	public static WrapMode wrapModeForId(int unsignedByteChecked, int guard) {
		return null;
	}

	public static void addOption(String defaultAction, String string, int opcode, int identifier, int sceneX, int sceneY, int itemId, boolean enabled, int tag, int guard) {
	}

	/**
	 * Returns 0 rather than defaultValue, even when the key is absent.
	 */
	public static long lookupLong(Object fieldValues, int key, long defaultValue) {
		return 0L;
	}
}
