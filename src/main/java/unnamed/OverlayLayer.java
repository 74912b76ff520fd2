package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as OverlayLayer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class OverlayLayer {
	/**
	 * This body is empty, so a call has no effect.
	 */
	public static void drawOverlays(Entry topLevel, int x, int y, HashHolder minimapView, RegionBounds bounds, int guard) {
	}
}
