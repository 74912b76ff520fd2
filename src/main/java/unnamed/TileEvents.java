package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TileEvents, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TileEvents {
	/**
	 * Has an empty body, so calling it changes no state.
	 */
	public static void handleTileEvent(int fourth, int x, int y, int keyValue, int byteValue, byte guard) {
	}
}
