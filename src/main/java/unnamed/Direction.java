package unnamed;

import java.util.ArrayList;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Direction, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Direction {
	/**
	 * All eight compass constants are null until assigned, so a reference check against any of
	 * them matches only null.
	 */
	public static Direction NORTH_WEST;
	public static Direction NORTH;
	public static Direction NORTH_EAST;
	public static Direction WEST;
	public static Direction EAST;
	public static Direction SOUTH_WEST;
	public static Direction SOUTH;
	public static Direction SOUTH_EAST;

	/**
	 * Does nothing; list is unchanged whatever replace says.
	 */
	public static void collect(ArrayList list, boolean replace, byte guard) {
	}
}
