package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as VarbitWriter, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class VarbitWriter {
	/**
	 * Stores nothing, and a later read still returns 0.
	 */
	public static void write(int operands, int intStack, int guard) {
	}
}
