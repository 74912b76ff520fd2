package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as YOffsets, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class YOffsets {
	/**
	 * Returns 0 for any indices and y.
	 */
	public static int apply(int indices, int y, int guard) {
		return 0;
	}
}
