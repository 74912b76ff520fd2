package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TileData, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TileData {
	/**
	 * These arrays start null, so indexing before assignment throws NullPointerException.
	 */
	public static short[][][] tileFlags;
	/**
	 * Defaults to 0.
	 */
	public static int minPlane;
	public static int[] wallDecorOffsetX;
	public static int[] wallDecorOffsetY;
	public static int[] diagonalDecorOffsetX;
	public static int[] diagonalDecorOffsetY;
}
