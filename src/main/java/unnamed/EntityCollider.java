package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as EntityCollider, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class EntityCollider {
	public static boolean canCache(ModelData modelData, int value1, Object object, int value2, int value3) {
		return false;
	}

	public static void update(Object object, CacheLoader cacheLoader, boolean flag, LocationManager locationManager, ChatMessageQueue chatMessageQueue, int value) {
	}

	public static void updateCollider(Object object, CacheLoader cacheLoader, boolean flag, LocationManager locationManager, ChatMessageQueue chatMessageQueue, int value) {
	}
}
