package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as RefPool, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class RefPool {
	RefPool(int value, Mode3 one) {
	}

	/**
	 * Always returns null here, so every lookup reads as a miss for callers.
	 */
	public static Object lookup(RefPool spriteCache, long key, byte guard) {
		return null;
	}

	public void put(Long boxedLong, LoadedResource icon, int guard) {
	}

	public void clear(int guard) {
	}

	public void flush(int guard) {
	}

	public static int parseNumber(String value, int guard) {
		return 0;
	}
}
