package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as AngleRange, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class AngleRange {
	/**
	 * Always 0, whatever guard is passed.
	 */
	public static int halfTurn(byte guard) {
		return 0;
	}
}
