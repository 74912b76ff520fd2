package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as DefinitionLoader, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class DefinitionLoader {
	/**
	 * Static overload; the instance getDefinition(byte) below returns Definition instead of
	 * SceneObjectDefinition.
	 */
	public static SceneObjectDefinition getDefinition(Object type, byte guard) {
		return null;
	}

	public Definition getDefinition(byte guard) {
		return null;
	}

	public static SceneObjectDefinition load(int childId, byte guard) {
		return null;
	}
}
