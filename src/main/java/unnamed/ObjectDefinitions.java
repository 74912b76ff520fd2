package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ObjectDefinitions, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ObjectDefinitions {
	public static LoadedResource background;
	public static Object cachedData;
	public static LoadedResource leftImage;

	/**
	 * Every lookup here returns null whatever id or guard is passed, and the three static fields
	 * start null.
	 */
	public static ObjectDefinition get(Object id, int guard) {
		return null;
	}

	public static ModelData lookup(int kind, int guard) {
		return null;
	}

	public static ModelData getDefinition(int animId, int guard) {
		return null;
	}

	public Definition getDefinition(byte guard) {
		return null;
	}
}
