package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ClientSystems, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ClientSystems {
	public static int systemState;
	public static CachedFileBuffer primaryStore;
	public static CachedFileBuffer secondaryStore;
	public static Object tertiaryStore;
	public static CachedFileBuffer storage;
	public static CachedFileBuffer[] sizes;
	public static Object systemHandle;

	public static void clearSlot(CacheLoader cacheLoader, int value1, int value2) {
	}

	public static String formatN(int value1, int value2, boolean flag1, boolean flag2, FormatUtil formatUtil, int value3) {
		return null;
	}
}
