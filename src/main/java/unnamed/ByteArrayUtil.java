package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ByteArrayUtil, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ByteArrayUtil {
	/**
	 * Has an empty body, so out keeps its contents.
	 */
	public static void clear(int[] out, int value, int adjusted) {
	}
}
