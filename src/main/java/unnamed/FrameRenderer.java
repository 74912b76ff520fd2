package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as FrameRenderer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class FrameRenderer {
	/**
	 * reset and draw paint nothing and keep no state.
	 */
	public void reset(int i, int firstIndex, int lastIndex, int parentX, int parentY) {
	}

	public void draw(Object frames, int firstIndex, Object lastIndex, int parentX, int parentY, LocationManager frame, int alpha, int guard) {
	}
}
