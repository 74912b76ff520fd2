package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ParamDefinitions, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ParamDefinitions {
	/**
	 * Always returns null, so callers must handle a missing definition.
	 */
	public static ParamDefinition get(int paramId, int guard) {
		return null;
	}
}
