package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ModelDefinition, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ModelDefinition {
	public Object transforms;
	public int id;

	/**
	 * Always returns null, so no transformed definition is ever produced here.
	 */
	public ModelDefinition transform(int guard) {
		return null;
	}
}
