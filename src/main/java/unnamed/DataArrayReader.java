package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as DataArrayReader, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class DataArrayReader {
	/**
	 * Static; it returns Object, so callers cast the result themselves.
	 */
	public static Object read(Buffer2 buffer, boolean enabled, int guard) {
		return null;
	}
}
