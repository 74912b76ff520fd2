package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ClientSystems, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ClientSystems {
	/**
	 * systemState starts at 0 and every store field starts null, sizes included, so indexing sizes
	 * throws NullPointerException.
	 */
	public static int systemState;
	public static CachedFileBuffer primaryStore;
	public static CachedFileBuffer secondaryStore;
	public static Object tertiaryStore;
	public static CachedFileBuffer storage;
	public static CachedFileBuffer[] sizes;
	public static BackingStore systemHandle;

	/**
	 * Leaves target unchanged.
	 */
	public static void clearSlot(CacheLoader target, int slotIndex, int guard) {
	}

	/**
	 * Returns null, not a formatted string.
	 */
	public static String formatN(int value, int packedValue, boolean enabled, boolean flag, FormatUtil formatter, int guard) {
		return null;
	}
}
