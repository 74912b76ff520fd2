package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PathPoint, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PathPoint {
	public int widgetId;

	public static void reset(int guard) {
	}

	public static void sendRequest(int guard) {
	}

	/**
	 * Returns 0 for every argument; the static sendRequest and both resets do nothing.
	 */
	public int sendRequest(String action, String target, int opcode, int firstArgument, int secondArgument, int thirdArgument, int fourthArgument, boolean flag, int range, int guard) {
		return 0;
	}

	public void reset(int value, byte guard) {
	}
}
