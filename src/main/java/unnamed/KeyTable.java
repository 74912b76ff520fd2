package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as KeyTable, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class KeyTable {
	/**
	 * keyCodes is null until assigned, and both loaders return null for any id and value.
	 */
	public static int[] keyCodes;

	public static LoadedResource load(Archive sharedCache, int id, int value, byte guard) {
		return null;
	}

	public static LoadedResource loadResource(Archive varpSource, int modelId, int value, byte guard) {
		return null;
	}
}
