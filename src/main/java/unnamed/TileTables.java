package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TileTables, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TileTables {
	/**
	 * Every array here starts null and is not sized here, so reading an element before assignment
	 * throws.
	 */
	public static int[][][] aw;
	public static int[] straightWallFlags;
	public static int[] cornerWallFlags;
	public static int[] decorOffsetX;
	public static int[] decorOffsetY;
	public static int[] diagonalOffsetX;
	public static int[] diagonalOffsetY;

	/**
	 * Returns 0 for every argument, so each caller gets the same tile value whatever it passes.
	 */
	public static int tileAt(int intStack, byte guard) {
		return 0;
	}
}
