package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ClipStateWidth, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ClipStateWidth {
	public static int minZ;

	public static String formatText(String text, Object object1, Object object2, Object object3, Object object4, int value) {
		return null;
	}

	public static Quaternion rotationFromDirection(Vector3 vector3, int value) {
		return null;
	}

	public boolean isActive(byte value) {
		return false;
	}

	public void stop(int value) {
	}

	public static void drawTiles(Entry entry, int value1, int value2, HashHolder hashHolder, RegionBounds regionBounds, int value3) {
	}

	public void close(int value) {
	}
}
