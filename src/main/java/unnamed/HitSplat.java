package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as HitSplat, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class HitSplat {
	/**
	 * All three getters return zero or null, whatever guard is passed.
	 */
	public int getEndCycle(int guard) {
		return 0;
	}

	public Object getTypeId(int guard) {
		return null;
	}

	public Object getAmount(int guard) {
		return null;
	}
}
