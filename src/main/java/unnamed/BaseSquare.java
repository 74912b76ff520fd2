package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as BaseSquare, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class BaseSquare extends SceneData {
	public int baseLevel;
	public int baseX;
	public int baseY;

	BaseSquare() {
	}

	/**
	 * Has an empty body, so release changes nothing.
	 */
	public void release(byte guard) {
	}

	/**
	 * Always false, whatever guard is passed.
	 */
	public boolean isLoaded(byte guard) {
		return false;
	}
}
