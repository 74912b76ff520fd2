package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as AnimationSource, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class AnimationSource {
	public static Vector3 screenToWorld(SceneCamera sceneCamera, int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8) {
		return null;
	}

	public static void addSubOptions(long value1, Object object, int value2, String text, int value3, int value4, int value5, int value6, int value7, int value8) {
	}
}
