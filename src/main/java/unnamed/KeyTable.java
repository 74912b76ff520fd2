package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as KeyTable, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class KeyTable {
	public static int[] keyCodes;

	public static LoadedResource load(Archive archive, int value1, int value2, byte value3) {
		return null;
	}

	public static LoadedResource loadResource(Archive archive, int value1, int value2, byte value3) {
		return null;
	}
}
