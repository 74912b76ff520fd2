package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as EntityRegistry, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class EntityRegistry extends LocationManager {
	public LayoutEntity pendingLocation;
	public IntHashMap queue;
	public Object entitySlots;

	EntityRegistry() {
		super((Archive) null, (Archive) null, (Archive) null, (Archive) null, (Archive) null);
	}

	public boolean isSlotLoaded(int value1, byte value2) {
		return false;
	}

	public LayoutEntity findEntity(Object object1, Object object2, byte value) {
		return null;
	}
}
