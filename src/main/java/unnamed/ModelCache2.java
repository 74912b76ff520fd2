package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ModelCache2, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ModelCache2 {
	public static long computeTag(int value1, int value2, int value3, int value4, boolean flag, int value5, Object object, byte value6) {
		return 0L;
	}
}
