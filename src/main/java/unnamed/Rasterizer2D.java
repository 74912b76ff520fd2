package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Rasterizer2D, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Rasterizer2D {
	/**
	 * No clip is set for any arguments.
	 */
	public static void setClip(int x, int y, int originX, int value) {
	}

	public static void fillRect(int localPlayerOffsetX, int y, int width, int height, int guard) {
	}

	/**
	 * Reads neither rowStarts nor rowLengths, so null arrays are accepted.
	 */
	public static void fillMasked(int x, int y, int value, int[] rowStarts, int[] rowLengths) {
	}
}
