package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ClientConfig, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ClientConfig extends ModelBase {
	public static int rights;
	public static String worldListUrl;
	public SceneCamera scene;

	/**
	 * Ignores all its arguments, so scene stays null.
	 */
	ClientConfig(Entry world2, int objId, int type, int orient, int plane, int x, int y, int index, Object animationFlag, Object modelA) {
	}

	/**
	 * Always 0 for any value.
	 */
	public static int computeBits(int value, int guard) {
		return 0;
	}
}
