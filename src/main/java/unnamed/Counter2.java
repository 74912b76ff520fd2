package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Counter2, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Counter2 {
	public int count;

	/**
	 * getEndCycle and getValue return 0 and getType returns null; none of them reads count.
	 */
	public int getEndCycle(int guard) {
		return 0;
	}

	public Object getType(int guard) {
		return null;
	}

	public int getValue(int guard) {
		return 0;
	}
}
