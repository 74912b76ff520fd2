package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as KindTables, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class KindTables {
	/**
	 * Returns null rather than an empty array, so check the result before iterating.
	 */
	public static ImageType[] buildImageTypes(int guard) {
		return null;
	}
}
