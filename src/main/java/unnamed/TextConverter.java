package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TextConverter, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TextConverter {
	/**
	 * Empty body: the source array is left unchanged.
	 */
	public static void convert(DataArray source, Object mode, int guard) {
	}
}
