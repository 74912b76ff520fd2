package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as EffectSpawner, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class EffectSpawner {
	public static short[][][] extras;

	public static void spawnEffect(Object object1, CacheLoader cacheLoader, boolean flag, LocationManager locationManager, Object object2, int value) {
	}

	public static void updateChildEntries(CacheLoader[] cacheLoaders, CacheLoader cacheLoader, boolean flag, LocationManager locationManager, ChatMessageQueue chatMessageQueue, int value) {
	}

	public static void spawnEffects(Object object1, CacheLoader cacheLoader, boolean flag, LocationManager locationManager, Object object2, int value) {
	}

	public static void refresh(Object object, CacheLoader cacheLoader, boolean flag, LocationManager locationManager, ChatMessageQueue chatMessageQueue, int value) {
	}
}
