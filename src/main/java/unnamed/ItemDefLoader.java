package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ItemDefLoader, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ItemDefLoader {
	public int size;
	public int srcB, srcC, srcD, srcE, srcF, srcG, srcH, srcI, srcJ, srcK, srcL, srcM, srcN, srcO, srcP, srcQ;

	/**
	 * Every lookup, load and get here returns null for any id, so callers must check the result
	 * before use.
	 */
	public static IntegerField lookup(int intStack, byte guard) {
		return null;
	}

	public static void sortByKeys(float[] keys, int[] ids, int guard) {
	}

	public static RequestSender load(int id, byte guard) {
		return null;
	}

	public static SceneModel loadItemModel(int targetId, byte guard) {
		return null;
	}

	public static SceneModel loadItem(int bits, byte guard) {
		return null;
	}

	public static ItemDefLoader get(int transformId, byte guard) {
		return null;
	}

	/**
	 * Always returns 0.0f, whatever the entry, coordinates and plane.
	 */
	public static float resolveHeight(Entry entry, int x, int z, int plane, int guard) {
		return 0.0f;
	}
}
