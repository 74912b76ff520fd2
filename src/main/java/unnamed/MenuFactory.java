package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MenuFactory, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MenuFactory {
	public static Object active;

	MenuFactory(int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8, int value9, int value10, int value11, int value12, int value13, int value14, int value15) {
	}

	public static Vector3 create(int value) {
		return null;
	}

	public static void drawMarker(Entry entry, int value1, int value2, int value3, int value4, byte value5) {
	}

	public static void insertMenuEntry(Entry entry, int value1, int value2, int value3, Object object, byte value4) {
	}

	public static Vector3 newVector(int value) {
		return null;
	}

	public static Vector3 getDefaultVector(int value) {
		return null;
	}
}
