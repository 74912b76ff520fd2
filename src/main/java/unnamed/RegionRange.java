package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as RegionRange, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class RegionRange {
	public static Rect cache;
	public int startX;
	public int spanX;
	public int startY;
	public int spanY;

	/**
	 * The constructor ignores regions, so all four int fields stay 0.
	 */
	RegionRange(WorldMapRegions regions) {
	}
}
