package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as NpcLookup, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class NpcLookup {
	/**
	 * Returns null for every index, so no Npc is ever found.
	 */
	public static Npc find(int targetIndex, Object world, int guard) {
		return null;
	}
}
