package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ClientRenderer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ClientRenderer {
	public static int counter;
	public static Archive sceneCache;

	public static void drawWorld(int value1, int value2, int value3, int value4, byte value5) {
	}

	public static int quantizeAngle(int value1, int value2) {
		return 0;
	}

	public static void setLoginState(int value1, byte value2) {
	}
}
