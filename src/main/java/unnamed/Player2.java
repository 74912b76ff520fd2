package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Player2, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Player2 extends CacheNode2 {
	/**
	 * Static, so one counter is shared by every Player2; it starts at 0.
	 */
	public static long sequenceCounter;

	/**
	 * Changes neither player nor any field.
	 */
	public static void clearMoveStateFor(Player2 player, int guard) {
	}
}
