package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Square, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Square extends SceneData {
	public int baseLevel;
	public int baseX;
	public int baseY;
	public int levelCount;

	/**
	 * Every chunk and region getter returns 0, isLoaded answers false, and release does nothing.
	 */
	public int getSourceChunkX(int guard) {
		return 0;
	}

	public int getSourceChunkY(int guard) {
		return 0;
	}

	public int getRegionY(int guard) {
		return 0;
	}

	public void release(byte guard) {
	}

	public boolean isLoaded(byte guard) {
		return false;
	}

	public int getChunkX(byte guard) {
		return 0;
	}

	public int getChunkY(int guard) {
		return 0;
	}
}
