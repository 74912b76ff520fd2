package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ByteCopier, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ByteCopier {
	/**
	 * Copies nothing into buffer and returns 0.
	 */
	public static int copy(byte[] data, int offset, byte[] buffer, int destOffset, int value) {
		return 0;
	}
}
