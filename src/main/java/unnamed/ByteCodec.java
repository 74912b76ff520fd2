package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ByteCodec, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ByteCodec {
	/**
	 * Returns false for any input and never reads data.
	 */
	public static boolean decode(byte[] data, int offset, int start, int end, int limit, int guard) {
		return false;
	}
}
