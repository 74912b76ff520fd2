package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Rasterizer2D, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Rasterizer2D {
	public static void setClip(int x, int y, int value, int originY) {
	}

	public static void fillRect(int value, int value2, int value3, int value4, int guard) {
	}

	public static void fillMasked(int x, int y, int value, int[] rowStarts, int[] rowLengths) {
	}
}
