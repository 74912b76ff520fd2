package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as FrameRenderer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class FrameRenderer {
	public void reset(int value1, int value2, int value3, int value4, int value5) {
	}

	public void draw(Object object1, int value1, Object object2, int value2, int value3, LocationManager locationManager, int value4, int value5) {
	}
}
