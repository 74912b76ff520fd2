package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Voice, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Voice {
	/**
	 * Plays nothing.
	 */
	public static void play(byte guard) {
	}
}
