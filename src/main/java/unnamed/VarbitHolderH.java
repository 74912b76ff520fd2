package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as VarbitHolderH, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class VarbitHolderH {
	public static Renderer instance;

	public static int sumArray(DataArray dataArray, int value) {
		return 0;
	}

	public static Object removeAt(DataArray dataArray, int value1, int value2) {
		return null;
	}
}
