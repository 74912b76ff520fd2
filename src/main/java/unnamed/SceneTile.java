package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SceneTile, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SceneTile extends RenderTarget {
	/**
	 * Static, so every tile shares one handle.
	 */
	public static CacheHandle sharedResource;
	public int depth;
	public boolean active;
	public boolean flagged;
	public boolean drawable;
	public int count;
	public int weight;
	public ClientHolder holder;
	public int decorCount;
	public TileDecor[] decors;
	public int start;
	public int length;
	public int centerX;
	public int centerY;
	public int centerZ;
	public int halfX;
	public int halfZ;

	/**
	 * Always false for any tile, including null.
	 */
	public static boolean refreshTile(SceneTile tile, int guard) {
		return false;
	}

	public int computeSize() {
		return 0;
	}

	/**
	 * All bound getters return 0, so min equals max on every axis and a tile has zero extent.
	 */
	public int getMinX(byte guard) {
		return 0;
	}

	public int getMaxX(int guard) {
		return 0;
	}

	public static int getMinY(SceneTile tile, int guard) {
		return 0;
	}

	public int getMaxY(int guard) {
		return 0;
	}

	public static int getMinZ(SceneTile tile, byte guard) {
		return 0;
	}

	public static int getMaxZ(SceneTile tile, int guard) {
		return 0;
	}
}
