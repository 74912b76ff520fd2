package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as EntityRegistry, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class EntityRegistry extends LocationManager {
	/**
	 * Null until assigned; the constructor does not fill it.
	 */
	public CacheLoader[][] entitySlots;

	EntityRegistry() {
		// Passes null for all five archives to LocationManager's constructor.
		super((Archive) null, (Archive) null, (Archive) null, (Archive) null, (Archive) null);
	}

	public boolean isSlotLoaded(int slot, byte guard) {
		// Returns false for every slot, and findEntity returns null for every id pair.
		return false;
	}

	public LayoutEntity findEntity(int attachId, int attachSub, byte guard) {
		return null;
	}
}
