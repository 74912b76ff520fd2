package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ItemDefinitions, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ItemDefinitions {
	/**
	 * Returns null for every itemId, so a caller must handle a missing definition.
	 */
	public static ItemDefinition loadDefinition(int itemId, short guard) {
		return null;
	}
}
