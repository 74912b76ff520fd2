package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as EffectSpawner, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class EffectSpawner {
	public static short[][][] extras;

	public static void spawnEffect(CacheLoader[] cacheLoaders, CacheLoader cacheLoader, boolean flag, LocationManager locationManager, ChatMessageQueue chatMessageQueue, int value) {
	}

	public static void updateChildEntries(CacheLoader[] cacheLoaders, CacheLoader cacheLoader, boolean flag, LocationManager locationManager, ChatMessageQueue chatMessageQueue, int value) {
	}

	public static void spawnEffects(LayoutEntity[] layoutEntitys, CacheLoader cacheLoader, boolean flag, LocationManager locationManager, MessageQueue messageQueue, int value) {
	}

	public static void refresh(CacheLoader[] cacheLoaders, CacheLoader cacheLoader, boolean flag, LocationManager locationManager, ChatMessageQueue chatMessageQueue, int value) {
	}
}
