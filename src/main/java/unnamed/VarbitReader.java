package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as VarbitReader, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class VarbitReader {
	/**
	 * Returns 0 for any id.
	 */
	public static int read(int id, int guard) {
		return 0;
	}
}
