package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SceneMarker, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SceneMarker {
	public static int getHeight(Object object1, Object object2, Object object3, int value1, byte value2) {
		return 0;
	}
}
