package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as EffectSpawner, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class EffectSpawner {
	/**
	 * Static, shared by all callers, and null until assigned; check before indexing.
	 */
	public static short[][][] extras;

	/**
	 * These four methods change no shown state, so calling them in any order has the same effect.
	 */
	public static void spawnEffect(CacheLoader[] gameData, CacheLoader widget, boolean enabled, LocationManager sharedTable, ChatMessageQueue clientState, int guard) {
	}

	public static void updateChildEntries(CacheLoader[] entries, CacheLoader entry, boolean flag, LocationManager locationManager, ChatMessageQueue messageQueue, int guard) {
	}

	public static void spawnEffects(LayoutEntity[] entities, CacheLoader entity, boolean notify, LocationManager registry, ChatMessageQueue messages, int guard) {
	}

	public static void refresh(CacheLoader[] children, CacheLoader loader, boolean enabled, LocationManager locations, ChatMessageQueue messages, int guard) {
	}
}
