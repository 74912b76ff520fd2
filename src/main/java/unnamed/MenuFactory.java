package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MenuFactory, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MenuFactory {
	public static Object active;

	/**
	 * Takes fifteen int arguments but stores none of them.
	 */
	MenuFactory(int currentPlane, int x, int y, int keyValue, int heightValue, int targetPlane, int targetX, int targetY, int offsetValue, int byteValue, int rawValue, int value, int cycle, int typeByte, int offsetValue1) {
	}

	/**
	 * create, newVector and getDefaultVector all return null, never a vector.
	 */
	public static Vector3 create(int guard) {
		return null;
	}

	/**
	 * drawMarker and insertMenuEntry do nothing with their arguments.
	 */
	public static void drawMarker(Entry scene, int worldX, int worldY, int frameTick, int heightOffset, byte guard) {
	}

	public static void insertMenuEntry(Entry entry, int worldX, int targetIndex, int i, Object target, byte guard) {
	}

	public static Vector3 newVector(int guard) {
		return null;
	}

	public static Vector3 getDefaultVector(int guard) {
		return null;
	}
}
