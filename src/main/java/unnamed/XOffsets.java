package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as XOffsets, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class XOffsets {
	/**
	 * Returns 0 for any indices and x.
	 */
	public static int apply(int indices, int x, int guard) {
		return 0;
	}

	/**
	 * This instance overload is distinct from the static one by its parameter list, and it changes
	 * nothing.
	 */
	public void apply(int x, int y, int z, short guard) {
	}
}
