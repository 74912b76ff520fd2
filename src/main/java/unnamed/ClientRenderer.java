package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ClientRenderer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ClientRenderer {
	public static int counter;
	public static Archive sceneCache;

	/**
	 * Draws nothing; quantizeAngle returns 0 for any angle and setLoginState has no effect.
	 */
	public static void drawWorld(int startX, int startY, int endX, int endY, byte guard) {
	}

	public static int quantizeAngle(int angle, int guard) {
		return 0;
	}

	public static void setLoginState(int value, byte guard) {
	}
}
