package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as NodeQueue, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class NodeQueue {
	public BaseRecord an;

	/**
	 * aq, add and replace store nothing, so aj, poll and next always return null.
	 */
	public void aq(BaseRecord message) {
	}

	public BaseRecord aj() {
		return null;
	}

	/**
	 * az and clear leave the field an unchanged.
	 */
	public void az() {
	}

	public Object poll() {
		return null;
	}

	public void add(CacheNode node) {
	}

	public Object next() {
		return null;
	}

	public static void replace(SoftRefNode sr, CacheNode node) {
	}

	public void clear() {
	}
}
