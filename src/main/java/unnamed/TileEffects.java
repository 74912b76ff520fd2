package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TileEffects, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TileEffects {
	/**
	 * Has an empty body, so calling it changes no state.
	 */
	public static void handleTileEffect(int planeOverride, int x, int y, int slotValue, int byteValue, int packedPosition, short guard) {
	}
}
