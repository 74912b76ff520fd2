package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SpriteMask, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SpriteMask {
	/**
	 * Every point tests as outside, and both sizes below report zero.
	 */
	public boolean contains(int relativeX, int relativeY) {
		return false;
	}

	public int getMaskWidth() {
		return 0;
	}

	public int getMaskHeight() {
		return 0;
	}
}
