package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ClientConfig, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ClientConfig extends ModelBase {
	public static int rights;
	public static String worldListUrl;
	public SceneCamera scene;

	ClientConfig(Entry entry, int value1, int value2, int value3, int value4, int value5, int value6, int value7, Object object1, Object object2) {
	}

	public static int computeBits(int value1, int value2) {
		return 0;
	}
}
