package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as BufferCopier, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class BufferCopier {
	/**
	 * Has an empty body, so target is never written.
	 */
	public static void copy(DataArray target, int position, DataArray dataArray, int value, int size, int guard) {
	}
}
