package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as BufferUtil, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class BufferUtil {
	public static void release(byte[] values, int value) {
	}

	public void release(int value) {
	}

	public static float clamp(float value1, float value2, float value3, byte value4) {
		return 0.0f;
	}
}
