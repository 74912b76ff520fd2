package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ByteCopier, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ByteCopier {
	public static int copy(byte[] values1, int value1, byte[] values2, int value2, int value3) {
		return 0;
	}
}
