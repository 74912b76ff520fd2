package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Projector, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Projector {
	/**
	 * Returns null rather than an array for every point.
	 */
	public int[] project(int x, int y, int z) {
		return null;
	}
}
