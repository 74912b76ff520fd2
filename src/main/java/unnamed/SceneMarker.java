package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SceneMarker, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SceneMarker {
	/**
	 * Returns 0 for every focus point and plane.
	 */
	public static int getHeight(Entry mainView, int cameraFocusX, int cameraFocusY, int cameraTargetPlane, byte guard) {
		return 0;
	}
}
