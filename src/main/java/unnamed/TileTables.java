package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TileTables, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TileTables {
	public static int[][][] aw;
	public static int[] straightWallFlags;
	public static Object[] cornerWallFlags;
	public static Object[] decorOffsetX;
	public static Object[] decorOffsetY;
	public static int[] diagonalOffsetX;
	public static int[] diagonalOffsetY;

	public static int tileAt(Object object, byte value) {
		return 0;
	}
}
