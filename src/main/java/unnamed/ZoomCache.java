package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ZoomCache, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ZoomCache extends TileRenderer {
	/**
	 * Passes the key straight to TileRenderer.
	 */
	ZoomCache(int zoomKey) {
		super(zoomKey);
	}

	/**
	 * Initializes nothing, and a null cache is accepted.
	 */
	public static void initialize(ZoomCache cache, int guard) {
	}
}
