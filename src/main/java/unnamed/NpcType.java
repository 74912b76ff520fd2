package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as NpcType, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class NpcType {
	public Object transforms;

	public NpcType resolve(int guard) {
		return null;
	}
}
