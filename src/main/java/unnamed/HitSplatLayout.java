package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as HitSplatLayout, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class HitSplatLayout {
	/**
	 * Returns zero for every index, so every index maps to one offset.
	 */
	public static int offsetX(int j, int guard) {
		return 0;
	}
}
