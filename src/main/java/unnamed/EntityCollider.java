package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as EntityCollider, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class EntityCollider {
	/**
	 * Returns false for every input.
	 */
	public static boolean canCache(ModelData data, int index, Object target, int value, int guard) {
		return false;
	}

	/**
	 * update and updateCollider leave their arguments unchanged.
	 */
	public static void update(CacheLoader[] components, CacheLoader root, boolean enabled, LocationManager frame, ChatMessageQueue queue, int guard) {
	}

	public static void updateCollider(CacheLoader[] slotArrays, CacheLoader targets, boolean enabled, LocationManager holder, ChatMessageQueue queue, int guard) {
	}
}
