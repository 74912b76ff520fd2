package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MinimapWalls, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MinimapWalls {
	/**
	 * Draws nothing for any plane or color.
	 */
	public static void drawObjects(int plane, int tileX, int tileY, int wallColor, int doorColor, byte guard) {
	}
}
