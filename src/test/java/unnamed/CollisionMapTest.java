/*
 * Checks CollisionMap's flag grid through its instance and static entry points. Walls, rectangles
 * and object footprints are added and then cleared with matching calls. Bounds queries are checked
 * on the padded map and on a smaller unpadded one. Tiles are read through at(), which shifts each
 * coordinate by one into the padded array.
 */
package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Collision flags of one 104 by 104 region, padded as the scene keeps it (origin -1, 110 tiles).
 */
public class CollisionMapTest
{
	/**
	 * An open tile's value in this grid; every cleared tile must return exactly to it.
	 */
	private static final int OPEN = 0x40000000;
	/**
	 * The value the padding cell at [0][0] keeps outside the 104 by 104 region.
	 */
	private static final int EDGE = 0xFFFFFF;

	private final CollisionMap map = new CollisionMap(104, 104, true);

	private int at(int x, int y)
	{
		// The grid starts at -1, so tile (0,0) is flags[1][1].
		return map.getFlags()[x + 1][y + 1];
	}

	@Test
	public void wallFlagsAddedAndCleared()
	{
		CollisionMap.addWallFlagsOf(map, 30, 30, 0, 0, false);
		// A wall at (30,30) with these arguments flags both its own tile and the tile to its west,
		// (29,30).
		assertEquals(OPEN | 0x80, at(30, 30));
		assertEquals(OPEN | 0x8, at(29, 30));

		// A diagonal corner wall that blocks projectiles marks the tile and its neighbour.
		map.addFlagsRectWith(40, 40, 2, 1, true, -1819614320);
		assertTrue(at(40, 40) != OPEN);
		assertTrue(at(40, 41) != OPEN);

		map.addWallFlags(30, 30, 0, 0, false, (short) 32275);
		map.addWallFlags(40, 40, 2, 1, true, (short) 32275);
		// The two removal calls repeat each earlier position, and every tile they touched returns
		// to OPEN.
		assertEquals(OPEN, at(30, 30));
		assertEquals(OPEN, at(29, 30));
		assertEquals(OPEN, at(40, 40));
		assertEquals(OPEN, at(40, 41));
	}

	@Test
	public void staticWallRemovalClearsOnlyTheWallBits()
	{
		CollisionMap.addWallFlagsOf(map, 30, 30, 0, 1, false);
		map.setTileFlag(30, 31, 0);
		CollisionMap.clearWallFlags(map, 30, 30, 0, 1, false);
		assertEquals(OPEN, at(30, 30));
		// Clearing the wall leaves the block flag that setTileFlag put on (30,31); only
		// clearBlockFlag removes it.
		assertEquals(OPEN | 0x40000, at(30, 31));
		CollisionFlags.clearBlockFlag(map, 30, 31);
		assertEquals(OPEN, at(30, 31));
	}

	@Test
	public void staticRectAndNewBoundsMarkTheRightTiles()
	{
		CollisionMap.addFlagsRectOf(map, 60, 60, 1, 2, 0, false);
		assertEquals(OPEN | 0x100, at(60, 61));

		CollisionMap.setBoundsOf(map, 0, 0, 110, 110);
		map.setBlockedFlag(5, 5);
		assertEquals(OPEN | 0x200000, map.getFlags()[5][5]);
	}

	@Test
	public void objectFlagsAddedClippedAndCleared()
	{
		map.addObjectRect(10, 20, 2, 3, true);
		// The 2 by 3 footprint from (10,20) spans x 10 to 11 and y 20 to 22, so (11,22) is its far
		// corner and (12,20) lies just outside.
		assertEquals(OPEN | 0x20100, at(11, 22));
		assertEquals(OPEN, at(12, 20));
		// Rotation 1 swaps the footprint's sides.
		map.addFlagRectCore(50, 50, 2, 3, 1, false, (byte) 27);
		// Turned to 3 by 2, the footprint spans x 50 to 52 and y 50 to 51: (52,51) is inside and
		// (51,52) is not.
		assertEquals(OPEN | 0x100, at(52, 51));
		assertEquals(OPEN, at(51, 52));
		// Tiles off the grid are skipped, not indexed.
		map.addObjectRect(-5, -5, 8, 8, false);
		// The 8 by 8 rectangle from (-5,-5) reaches (2,2), yet the padding cell for (-1,-1) keeps
		// EDGE.
		assertEquals(EDGE, map.getFlags()[0][0]);
		assertEquals(OPEN | 0x100, at(2, 2));

		map.addFlagsRectSwapped(10, 20, 2, 3, 0, true, (byte) 8);
		// The matching removal from (10,20) clears the earlier footprint.
		assertEquals(OPEN, at(11, 22));
		assertEquals(OPEN, at(10, 20));
	}

	@Test
	public void boundsChecks()
	{
		// The padding gives a base of -1 and 110 columns, while isInside accepts only 0 to 103 on
		// each axis.
		assertEquals(-1, CollisionMap.getBaseXOf(map, 0));
		assertEquals(110, map.getMaxX(0));
		assertTrue(map.isInside(0, 0));
		assertTrue(map.isInside(103, 103));
		assertFalse(map.isInside(-1, 5));
		assertFalse(map.isInside(104, 5));

		CollisionMap narrow = new CollisionMap(10, 30, false);
		// On the 10 by 30 map (4,24) passes, but one step further in x or in y fails.
		assertTrue(narrow.isInBoundsOf(4, 24));
		assertFalse(narrow.isInBoundsOf(5, 20));
		assertFalse(narrow.isInBoundsOf(4, 25));
	}
}
