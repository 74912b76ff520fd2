package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TextCodec, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TextCodec {
	/**
	 * Empty body: nothing is written into the buffer.
	 */
	public static void writeText(Buffer2 buffer, String text, int guard) {
	}
}
