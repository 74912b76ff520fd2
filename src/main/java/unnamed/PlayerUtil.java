package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PlayerUtil, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PlayerUtil {
	/**
	 * Leaves localPlayer unchanged.
	 */
	public static void resetPlayer(Object localPlayer, int guard) {
	}
}
