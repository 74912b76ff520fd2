package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as DirectionIcon, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class DirectionIcon {
	/**
	 * Draws nothing for any angle, and markerSprites is not read.
	 */
	public static void draw(int centerX, int centerY, int destinationAngle, LoadedResource markerSprites, byte guard) {
	}
}
