package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as WalkRequest, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class WalkRequest {
	/**
	 * Sends nothing for any target or offset.
	 */
	public static void send(int targetX, int targetY, int offsetX, int offsetY, int guard) {
	}
}
