package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as KeyboardState, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class KeyboardState {
	/**
	 * Both checks report false for any key, and the array getters return null rather than an empty
	 * array.
	 */
	public boolean isKeyDown(int value, byte guard) {
		return false;
	}

	public boolean isKeyPressed(int value, byte guard) {
		return false;
	}

	public int[] getPressedKeys(int guard) {
		return null;
	}

	public int[] getReleasedKeys(byte guard) {
		return null;
	}
}
