package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ModelCache2, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ModelCache2 {
	/**
	 * Always returns 0L, so every combination of arguments gives the same tag.
	 */
	public static long computeTag(int plane, int xCopy, int yCopy, int value, boolean flag, int objId, int id, byte guard) {
		return 0L;
	}
}
