package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as DefinitionLoader, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class DefinitionLoader {
	public static SceneObjectDefinition getDefinition(Object object, byte value) {
		return null;
	}

	public Definition getDefinition(byte value) {
		return null;
	}

	public static SceneObjectDefinition load(int value1, byte value2) {
		return null;
	}
}
