package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ArchiveIndex, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ArchiveIndex {
	/**
	 * Both methods return 0 whatever the arguments.
	 */
	public int getPlane(int guard) {
		return 0;
	}

	public static int getMaxYOf(ItemOps regionData, int guard) {
		return 0;
	}
}
