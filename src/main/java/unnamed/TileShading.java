package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TileShading, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TileShading {
	/**
	 * Always returns 0, whatever the tile, background colour and colour source.
	 */
	public static int getOverlayColor(int tileId, int backgroundColor, ColorSource colorSource, int guard) {
		return 0;
	}
}
