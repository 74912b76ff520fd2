package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ArchiveIndex, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ArchiveIndex {
	public Object getPlane(int value) {
		return null;
	}

	public static Object getMaxYOf(ItemOps itemOps, int value) {
		return null;
	}
}
