package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SineLookup, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SineLookup {
	/**
	 * Returns 0 for every angle and guard; nothing is looked up.
	 */
	public static int sine(int angle, int guard) {
		return 0;
	}
}
