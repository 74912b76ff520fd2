package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as HintArrow, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class HintArrow {
	/**
	 * Both getters return zero regardless of the guard argument.
	 */
	public int getType(int guard) {
		return 0;
	}

	public int getTargetIndex(int guard) {
		return 0;
	}
}
