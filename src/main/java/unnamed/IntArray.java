package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as IntArray, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class IntArray {
	public boolean modified;

	public static int size(IntArray pixels, int guard) {
		return 0;
	}

	public int[] getArray(int guard) {
		return null;
	}
}
