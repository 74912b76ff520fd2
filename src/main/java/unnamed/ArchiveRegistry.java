package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ArchiveRegistry, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ArchiveRegistry {
	/**
	 * Starts null, and this class never assigns it.
	 */
	public static Archive spriteArchive;
}
