package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as BoundEntry, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class BoundEntry {
	/**
	 * Fields start as 0, 0 and null.
	 */
	public byte kind;
	public int level;
	public LookupKey key;
}
