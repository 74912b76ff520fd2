package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TargetRefLoader, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TargetRefLoader {
	public LinkedList2 groupNodes;

	/**
	 * Returns null for every id, and groupNodes also starts null.
	 */
	public CacheLoader lookup(int intStack, int guard) {
		return null;
	}
}
