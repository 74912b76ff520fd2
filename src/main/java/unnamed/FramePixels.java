package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as FramePixels, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class FramePixels {
	/**
	 * None of the arguments is stored.
	 */
	FramePixels(Object jingleQueueTask, int value, boolean enabled, int boundY) {
	}
}
