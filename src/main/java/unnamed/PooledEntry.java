package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PooledEntry, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PooledEntry {
	public static PooledEntry[] pool;
	public static int poolSize;

	PooledEntry(PooledEntry source) {
	}

	public void copyFrom(PooledEntry source, int guard) {
	}
}
