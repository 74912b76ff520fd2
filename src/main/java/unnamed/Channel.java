package unnamed;

/**
 * Stands in for the engine's missing part: the type of Channels.active, which the fragment uses but never
 * names (named here for that field); only the members the fragment uses, bodies plain.
 */
public class Channel extends RankedEntry {
	public Object name;
	/**
	 * A byte, so the rank range is -128..127.
	 */
	public byte minimumRank;
	public int ownerIndex;
	public Object owner;
}
