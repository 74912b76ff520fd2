package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as GroupFile, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class GroupFile {
	/**
	 * Always returns null, so callers must handle having no result.
	 */
	public static PlayerActor getActiveCache(int guard) {
		return null;
	}
}
