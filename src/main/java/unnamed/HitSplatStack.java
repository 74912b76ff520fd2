package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as HitSplatStack, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class HitSplatStack {
	/**
	 * Returns zero for every index j, so the offset never varies.
	 */
	public static int offsetY(int j, int guard) {
		return 0;
	}
}
