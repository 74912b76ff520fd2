package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SteerRequest, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SteerRequest {
	/**
	 * Empty body: the angle is neither sent nor stored.
	 */
	public static void send(int destinationAngle, byte guard) {
	}
}
