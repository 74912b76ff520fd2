package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SpawnEntry, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SpawnEntry {
	/**
	 * All four fields are public with no checks; both arrays stay null until assigned.
	 */
	public int[] data;
	public int offset;
	public int count;
	public int[] soundIds;
}
