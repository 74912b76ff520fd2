package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ClipStateWidth, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ClipStateWidth {
	public static int minZ;

	/**
	 * Returns null, not the formatted text.
	 */
	public static String formatText(String fmt, Object context, Object settings, Object formatArgs, Object formatOptions, int guard) {
		return null;
	}

	/**
	 * Returns null for any position.
	 */
	public static Quaternion rotationFromDirection(Vector3 position, int guard) {
		return null;
	}

	/**
	 * isActive is always false; stop and close do nothing.
	 */
	public boolean isActive(byte guard) {
		return false;
	}

	public void stop(int guard) {
	}

	public static void drawTiles(Entry cacheIndex, int x, int y, HashHolder mapView, RegionBounds bounds, int guard) {
	}

	public void close(int guard) {
	}
}
