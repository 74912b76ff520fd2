// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * Bits of a tile's collision flags.
 */
public final class CollisionDataFlag
{
	public static final int BLOCK_MOVEMENT_NORTH = 0x2;
	public static final int BLOCK_MOVEMENT_EAST = 0x8;
	public static final int BLOCK_MOVEMENT_SOUTH = 0x20;
	public static final int BLOCK_MOVEMENT_WEST = 0x80;
	public static final int BLOCK_MOVEMENT_OBJECT = 0x100;
	public static final int BLOCK_MOVEMENT_FLOOR_DECORATION = 0x40000;
	public static final int BLOCK_MOVEMENT_FLOOR = 0x200000;
	public static final int BLOCK_MOVEMENT_FULL = BLOCK_MOVEMENT_OBJECT | BLOCK_MOVEMENT_FLOOR_DECORATION | BLOCK_MOVEMENT_FLOOR;

	private CollisionDataFlag()
	{
	}
}
