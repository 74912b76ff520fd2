package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as DelayedEvent, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class DelayedEvent extends LocationChange {
	/**
	 * Package-private; none of the four ints is stored.
	 */
	DelayedEvent(int slot, int parentId, int childIndex, int typeId) {
	}
}
