package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Npc, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Npc {
	public int worldX;
	public int worldY;
	public NpcDefinition definition;

	/**
	 * getWorld returns null and isReady returns false, so an Npc never reports ready.
	 */
	public Entry getWorld(byte guard) {
		return null;
	}

	public boolean isReady(int guard) {
		return false;
	}
}
