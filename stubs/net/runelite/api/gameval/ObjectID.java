// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.gameval;

/**
 * Named scene object ids. The stand-in names only the ids the project's tests use; the project's callers
 * pick ids by name pattern (bridges, cliffs, rock kit caps), so each name here says which kind it is.
 */
public final class ObjectID
{
	public static final int CLIFF_EDGE = 1417;
	public static final int CLIFF_SLOPE = 1431;
	public static final int CLIFF_CAP = 1434;
	public static final int BRIDGE_FILL = 1701;
	public static final int CAVEKIT_ROCK_CAP = 42256;

	private ObjectID()
	{
	}
}
