package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CanvasBuffer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CanvasBuffer {
	public static int getDelta(SceneCamera sceneCamera, int value1, int value2, int value3, int value4, int value5, int value6) {
		return 0;
	}
}
