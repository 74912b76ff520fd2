package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as AnimationSource, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class AnimationSource {
	/**
	 * Always null, so callers of screenToWorld get no vector.
	 */
	public static Vector3 screenToWorld(SceneCamera scene, int focusY, int counter, int originZ, int cameraY, int halfWidth, int halfHeight, int scale, int guard) {
		return null;
	}

	/**
	 * Empty body: no menu options are added, whatever is passed.
	 */
	public static void addSubOptions(long entryIndex, Object options, int option, String name, int opcode, int objectId, int tileX, int tileY, int viewId, int guard) {
	}
}
