package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as BufferUtil, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class BufferUtil {
	public static void release(byte[] buffer, int guard) {
	}

	public void release(int guard) {
	}

	/**
	 * Returns 0 for any min, max and fraction, so the result is not kept inside the range.
	 */
	public static float clamp(float min, float max, float fraction, byte guard) {
		return 0.0f;
	}
}
