package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PlayerState, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PlayerState {
	/**
	 * Shared cache, null until assigned; the instance fields also start null.
	 */
	public static LruCache cache;
	public String name;
	public String[] actions;
	public IndexedType cacheEntry;

	public static Object boundsOf(Object appearance, byte guard) {
		return null;
	}

	/**
	 * Always returns 0, as getId does for any state.
	 */
	public int getPlane(int guard) {
		return 0;
	}

	public static int getId(PlayerState state, int guard) {
		return 0;
	}

	/**
	 * Returns null for every spriteId.
	 */
	public static LoadedResource getBitmap(Object spriteId, int guard) {
		return null;
	}
}
