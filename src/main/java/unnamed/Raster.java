package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Raster, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Raster {
	/**
	 * All three bodies are empty, so no clip is set and nothing is filled, whatever the sizes,
	 * zero or negative included.
	 */
	public static void clipTo(int drawX, int barY, int clipWidth, int spriteHeight) {
	}

	public static void setClip(int x, int y, int viewWidth, int value) {
	}

	public static void fillRect(int barX, int barY, int fillWidth, int value, int guard) {
	}
}
