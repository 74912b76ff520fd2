package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ObjectDefinitions, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ObjectDefinitions {
	public static Object background;
	public static Object cachedData;
	public static LoadedResource leftImage;

	public static ObjectDefinition get(int value1, int value2) {
		return null;
	}

	public static ModelData lookup(int value1, int value2) {
		return null;
	}

	public static ObjectDefinition getDefinition(int value1, int value2) {
		return null;
	}

	public Object getDefinition(byte value) {
		return null;
	}
}
