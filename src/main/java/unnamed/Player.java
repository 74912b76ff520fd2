package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Player, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Player {
	/**
	 * Public fields with no checks; the ints start at 0 and invisible starts false.
	 */
	public int count;
	public int worldX;
	public int worldY;
	public boolean invisible;
	public int team;

	/**
	 * Returns null for every guard value.
	 */
	public Entry getWorld(byte guard) {
		return null;
	}
}
