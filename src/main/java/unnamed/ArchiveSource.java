package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ArchiveSource, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ArchiveSource {
	/**
	 * Starts null, and this class never assigns it.
	 */
	public static Archive archive;
}
