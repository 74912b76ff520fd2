package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as GameLoader, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class GameLoader {
	public int baseWidth;
	public Bounds bounds;
	public int baseHeight;
	public int sharedCounter;
	public int systemState;
	public int regionId;
	public Object drawCallbacks;
	public int offsetX;
	public int offsetY;
	public int regionX;
	public int regionY;
	public int regionHash;
	public Entry header;
	public int entryKey;
	public SceneCamera scene;
	/**
	 * None of these arrays are allocated here, so each one starts as null.
	 */
	public int[][][] tileHeights;
	public int[][][] occlusionFlags;
	public int[][][] shadowStrength;

	/**
	 * Keeps none of its arguments, so every field starts at its default.
	 */
	GameLoader(Object drawCallbacks, int loadParameters, Entry cacheIndex, Object clientSettings) {
	}

	public void start() {
	}

	/**
	 * isFinished and isComplete both return false, so a loop waiting on either never ends.
	 */
	public boolean isFinished() {
		return false;
	}

	public void cancel() {
	}

	public boolean isComplete() {
		return false;
	}

	public void begin() {
	}

	public TilePaint getTilePaint(int value) {
		return null;
	}
}
