package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SceneData, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SceneData {
	public int levelCount;
	public TrackParser[][][][] locs;
	public int[][][] overlayIds;
	public int[][][] overlayShapes;
	public byte[][][] overlayRotations;
	public int[][][] underlayIds;

	/**
	 * Package-private, so only classes in unnamed can construct one. All arrays start null and
	 * levelCount 0.
	 */
	SceneData() {
	}

	public static int getDataId(SceneCamera scene) {
		return 0;
	}

	/**
	 * Returns 0 for any square.
	 */
	public static int getRegionX(Square square, int guard) {
		return 0;
	}

	public static void decode(SceneData baseSquare, Buffer2 stream, int guard) {
	}
}
