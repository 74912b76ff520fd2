package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as RasterState, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class RasterState {
	/**
	 * The static settings are shared by all; the instance fields start false and 0.
	 */
	public static boolean clipEdges;
	public static int clipRight;
	public static int alpha;
	public static int centerX;
	public boolean clipEnabled;
	public int depthMask;
	public int secondaryDepthMask;
}
