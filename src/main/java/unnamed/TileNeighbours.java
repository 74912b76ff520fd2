package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TileNeighbours, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TileNeighbours {
	/**
	 * Nothing here makes deltaX and deltaY the same length.
	 */
	public static int[][] groups;
	public static int[] deltaX;
	public static int[] deltaY;
}
