package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LinkedQueue, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LinkedQueue {
	public QueueNode sentinel;

	/**
	 * Delegates to IdEnumTable.pollFirst with this queue and returns its result unchanged.
	 */
	public QueueNode removeFirst() {
		return IdEnumTable.pollFirst(this);
	}
}
