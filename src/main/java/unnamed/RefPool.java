package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as RefPool, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class RefPool {
	RefPool(int value, Mode3 mode3) {
	}

	public static Object lookup(RefPool refPool, long value1, byte value2) {
		return null;
	}

	public void put(Long key, LoadedResource loadedResource, int value) {
	}

	public void clear(int value) {
	}

	public void flush(int value) {
	}

	public static int parseNumber(String text, int value) {
		return 0;
	}
}
