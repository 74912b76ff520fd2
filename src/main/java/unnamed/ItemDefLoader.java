package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ItemDefLoader, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ItemDefLoader {
	public static Object colors;
	public static Object sharedPalette;
	public static int[] palette;

	public static IntegerField lookup(int value1, byte value2) {
		return null;
	}

	public static void sortByKeys(float[] values1, int[] values2, int value) {
	}

	public static RequestSender load(int value1, byte value2) {
		return null;
	}

	public static SceneModel loadItemModel(int value1, byte value2) {
		return null;
	}

	public static SceneModel loadItem(Object object, byte value) {
		return null;
	}

	public static NodeList get(int value1, byte value2) {
		return null;
	}

	public static float resolveHeight(Entry entry, int value1, int value2, int value3, int value4) {
		return 0.0f;
	}
}
