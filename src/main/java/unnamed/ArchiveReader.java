package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ArchiveReader, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ArchiveReader {
	/**
	 * Typed as Object, so readers must cast it. It starts null.
	 */
	public static Object values;
}
