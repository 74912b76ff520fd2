package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as NpcActor, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class NpcActor extends Actor2 {
	// The NPC's definition (hides Actor2's DisplayName), as EntityRenderer reads it.
	public NpcType definition;

	public int[] getIconGroups(int guard) {
		return null;
	}

	public short[] getIconIndices(int guard) {
		return null;
	}
}
