package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as FramePixels, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class FramePixels {
	public static byte[][] buffers;
	public static byte[][] pixels;
	public static byte[][] indices;

	FramePixels(Object jingleQueueTask, int value, boolean enabled, int boundY) {
	}
}
