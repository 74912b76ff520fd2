package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as FrameView, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class FrameView extends RegionBounds {
	FrameView() {
		// Passes zero for every number and null for both arrays to RegionBounds.
		super(0, 0, (int[]) null, (int[]) null, 0);
	}
}
