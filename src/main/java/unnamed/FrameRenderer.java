package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as FrameRenderer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class FrameRenderer {
	public void reset(int i, int value, int value2, int value3, int value4) {
	}

	public void draw(Object frames, int value, Object target, int value2, int value3, LocationManager frame, int alpha, int guard) {
	}
}
