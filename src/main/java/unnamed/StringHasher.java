package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as StringHasher, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class StringHasher {
	public static int hashPair(String text1, String text2, int value1, int value2, int value3, int value4, int value5, boolean flag, int value6, int value7) {
		return 0;
	}
}
