package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SceneTile, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SceneTile {
	public static ResourceRef tileEntry;
	public static Renderer sharedResource;
	public int depth;
	public boolean active;
	public boolean flagged;
	public Object drawable;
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
	public int halfY;
	public int halfZ;

	public static boolean refreshTile(SceneTile sceneTile, int value) {
		return false;
	}

	public int computeSize() {
		return 0;
	}

	public int getMinX(byte value) {
		return 0;
	}

	public int getMaxX(int value) {
		return 0;
	}

	public static int getMinY(SceneTile sceneTile, int value) {
		return 0;
	}

	public int getMaxY(int value) {
		return 0;
	}

	public static int getMinZ(SceneTile sceneTile, byte value) {
		return 0;
	}

	public static int getMaxZ(SceneTile sceneTile, int value) {
		return 0;
	}
}
