package unnamed;

/**
 * Stands in for the engine's missing part: the type of client.playerList, which the fragment uses but never
 * names (named here for that field); only the members the fragment uses, bodies plain.
 */
public class PlayerList {
	/**
	 * Public and unchecked; counts start at 0 and arrays stay null until assigned, and nothing
	 * ties a count to any array's length.
	 */
	public int count;
	public int[] indices;
	public long[] ids;
	public int activeCount;
	public long[] indexes;
	public int countAlt;
	public int countAlt2;
	public long[] indexesAlt;
	public int size;
	public int energy;
	public int[] values;

	/**
	 * Removes the actor from none of the arrays above.
	 */
	public void removeEntityChecked(PlayerActor nodeStatic, byte guard) {
	}
}
