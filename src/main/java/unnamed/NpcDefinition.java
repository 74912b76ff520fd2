package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as NpcDefinition, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class NpcDefinition {
	public Object transforms;
	public boolean minimapDot;
	public boolean visible;

	/**
	 * Always returns null instead of a transformed definition, and the fields start false and
	 * null.
	 */
	public NpcDefinition transform(int guard) {
		return null;
	}
}
