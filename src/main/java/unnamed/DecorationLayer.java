package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as DecorationLayer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class DecorationLayer {
	/**
	 * Static; all its input arrives through its six parameters.
	 */
	public static void drawDecorations(Entry topLevel, int x, int y, HashHolder minimapView, RegionBounds bounds, int guard) {
	}
}
