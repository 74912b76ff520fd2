/*
 * Keeps a grid of per-tile collision bit masks for one rectangular area and exposes it through the
 * RuneLite CollisionData interface. World coordinates become array indices by subtracting the base
 * X and Y, and most tile edits end in the same OR (addFlags) or AND-NOT (clearFlagsOf) on the
 * flags array. Wall edits change bits on the tile and the mirrored bits on the neighbours across
 * the wall; object edits set or clear 0x100, plus 0x20000 when the extra flag is set, over a
 * clipped rectangle. Bounds must be set, by the constructor or setBounds, before any translation,
 * and resetFlags gives the border one mask and the inner area another. The class also holds
 * runScript, a static interpreter that runs compiled scripts on stacks and frames kept in static
 * fields of other classes.
 */
package unnamed;

import net.runelite.api.CollisionData;

public class CollisionMap implements CollisionData
{
	static CacheHandle scratchTemplate;
	static final int CHUNK_SIZE = 16;
	int sizeY;
	/**
	 * Equal to the 256 that the other rectangle methods start their mask from; the setFlagRect
	 * family reads it through this name.
	 */
	public static final int BASE_FLAG = 0x100;
	static final int HASH_SEED = 1076101603;
	/**
	 * Stored multiplied by a constant; every read in this class multiplies by -423407843, so new
	 * code must read it through getBaseX or the same product, never the raw field.
	 */
	int baseX;
	/**
	 * Stored multiplied by a constant; every read multiplies by -1449739955, as getBaseY does.
	 */
	int baseY;
	static int lastIndex;
	/**
	 * Stored multiplied by a constant; every read multiplies by -1054921879, as getSizeX does. It
	 * bounds every column loop and inner-area test.
	 */
	int sizeX;
	/**
	 * Indexed [x][y] in local coordinates, world minus base. Its dimensions are fixed once in the
	 * constructor, and getFlags returns this same array, so writes by a caller change the map
	 * directly.
	 */
	final int[][] flags;
	static final int EDGE_MASK = 0x8;
	static final int FLAG_ONE = 0x1;
	static final int FLAG_GROUP = 0x20;

	/**
	 * Static counterpart of removeWallFlags: it turns world x,y into local indices and, through
	 * clearFlagsOf, clears the same bits that addWallFlagsOf sets for this shape and rotation.
	 * Shapes or rotations outside 0 to 3 match no branch and leave the grid unchanged.
	 */
	public static void clearWallFlags(CollisionMap map, int x, int y, int shape, int rotation, boolean large)
	{
		if (map == null)
		{
			map.addFlagRectD(x, x, x, x, large);
			return;
		}

		// Local index is world coordinate minus base, so with base X 3200 the world column 3205 is
		// array column 5.
		int localX = x - map.baseX * -423407843;
		int localY = y - -1449739955 * map.baseY;
		// Shape 0 is one edge: the tile loses one bit and the neighbour across that edge loses the
		// mirrored bit, 128 paired with 8 along x and 2 paired with 32 along y.
		if (shape == 0)
		{
			if (rotation == 0)
			{
				clearFlagsOf(map, localX, localY, 128, 2131666104);
				// Neighbour indices are not range-checked, so a wall at local column 0 with
				// rotation 0 reaches column -1 and the array error is rethrown through
				// ExceptionWrapper; callers must keep walls one tile inside the array.
				clearFlagsOf(map, localX - 1, localY, 8, 2090942085);
			}

			if (rotation == 1)
			{
				clearFlagsOf(map, localX, localY, 2, 2138390099);
				clearFlagsOf(map, localX, localY + 1, 32, 2090658823);
			}

			if (rotation == 2)
			{
				clearFlagsOf(map, localX, localY, 8, 2093628071);
				clearFlagsOf(map, 1 + localX, localY, 128, 2088407604);
			}

			if (rotation == 3)
			{
				clearFlagsOf(map, localX, localY, 32, 2102610870);
				clearFlagsOf(map, localX, localY - 1, 2, 2103975620);
			}
		}

		// Shapes 1 and 3 pair the tile with a diagonal neighbour: rotation 0 clears bit 1 here and
		// 16 at (x-1, y+1), rotation 1 clears 4 here and 64 at (x+1, y+1), and so on around the
		// corners.
		if (shape == 1 || 3 == shape)
		{
			if (rotation == 0)
			{
				clearFlagsOf(map, localX, localY, 1, 2109676366);
				clearFlagsOf(map, localX - 1, localY + 1, 16, 2117015729);
			}

			if (1 == rotation)
			{
				clearFlagsOf(map, localX, localY, 4, 2081821578);
				clearFlagsOf(map, 1 + localX, 1 + localY, 64, 2138896158);
			}

			if (2 == rotation)
			{
				clearFlagsOf(map, localX, localY, 16, 2119635609);
				clearFlagsOf(map, localX + 1, localY - 1, 1, 2096233439);
			}

			if (3 == rotation)
			{
				clearFlagsOf(map, localX, localY, 64, 2113653177);
				clearFlagsOf(map, localX - 1, localY - 1, 4, 2146586065);
			}
		}

		// Shape 2 spans two adjacent edges, so the tile mask is the union of shape 0's masks for
		// this rotation and the next one: 130 = 128 + 2, 10 = 2 + 8, 40 = 8 + 32, 160 = 32 + 128,
		// and both neighbours across those edges are cleared.
		if (shape == 2)
		{
			if (0 == rotation)
			{
				clearFlagsOf(map, localX, localY, 130, 2076332437);
				clearFlagsOf(map, localX - 1, localY, 8, 2092029672);
				clearFlagsOf(map, localX, localY + 1, 32, 2125362969);
			}

			if (1 == rotation)
			{
				clearFlagsOf(map, localX, localY, 10, 2126801690);
				clearFlagsOf(map, localX, 1 + localY, 32, 2140021065);
				clearFlagsOf(map, localX + 1, localY, 128, 2110105077);
			}

			if (rotation == 2)
			{
				clearFlagsOf(map, localX, localY, 40, 2098572270);
				clearFlagsOf(map, localX + 1, localY, 128, 2097936819);
				clearFlagsOf(map, localX, localY - 1, 2, 2143095192);
			}

			if (3 == rotation)
			{
				clearFlagsOf(map, localX, localY, 160, 2126933017);
				clearFlagsOf(map, localX, localY - 1, 2, 2103037459);
				clearFlagsOf(map, localX - 1, localY, 8, 2124154176);
			}
		}

		// The large pass repeats the same geometry on a second, higher set of bits: 65536 and 4096
		// across x, 1024 and 16384 across y, 512, 2048, 8192 and 32768 for corners. For shape 2,
		// 66560 = 65536 + 1024, 5120 = 1024 + 4096, 20480 = 4096 + 16384 and 81920 = 16384 +
		// 65536.
		if (large)
		{
			if (0 == shape)
			{
				if (rotation == 0)
				{
					clearFlagsOf(map, localX, localY, 65536, 2070524884);
					clearFlagsOf(map, localX - 1, localY, 4096, 2131054921);
				}

				if (rotation == 1)
				{
					clearFlagsOf(map, localX, localY, 1024, 2070649794);
					clearFlagsOf(map, localX, localY + 1, 16384, 2130692607);
				}

				if (2 == rotation)
				{
					clearFlagsOf(map, localX, localY, 4096, 2109851627);
					clearFlagsOf(map, 1 + localX, localY, 65536, 2079294662);
				}

				if (3 == rotation)
				{
					clearFlagsOf(map, localX, localY, 16384, 2079469721);
					clearFlagsOf(map, localX, localY - 1, 1024, 2079857992);
				}
			}

			if (shape == 1 || 3 == shape)
			{
				if (0 == rotation)
				{
					clearFlagsOf(map, localX, localY, 512, 2133771847);
					clearFlagsOf(map, localX - 1, localY + 1, 8192, 2086529974);
				}

				if (rotation == 1)
				{
					clearFlagsOf(map, localX, localY, 2048, 2111877007);
					clearFlagsOf(map, localX + 1, localY + 1, 32768, 2084216654);
				}

				if (2 == rotation)
				{
					clearFlagsOf(map, localX, localY, 8192, 2127083289);
					clearFlagsOf(map, 1 + localX, localY - 1, 512, 2090997216);
				}

				if (rotation == 3)
				{
					clearFlagsOf(map, localX, localY, 32768, 2136863411);
					clearFlagsOf(map, localX - 1, localY - 1, 2048, 2128405610);
				}
			}

			if (2 == shape)
			{
				if (0 == rotation)
				{
					clearFlagsOf(map, localX, localY, 66560, 2126200961);
					clearFlagsOf(map, localX - 1, localY, 4096, 2139305938);
					clearFlagsOf(map, localX, localY + 1, 16384, 2085743420);
				}

				if (1 == rotation)
				{
					clearFlagsOf(map, localX, localY, 5120, 2102633707);
					clearFlagsOf(map, localX, 1 + localY, 16384, 2104925488);
					clearFlagsOf(map, localX + 1, localY, 65536, 2072734402);
				}

				if (2 == rotation)
				{
					clearFlagsOf(map, localX, localY, 20480, 2083211066);
					clearFlagsOf(map, 1 + localX, localY, 65536, 2122261347);
					clearFlagsOf(map, localX, localY - 1, 1024, 2133361033);
				}

				if (3 == rotation)
				{
					clearFlagsOf(map, localX, localY, 81920, 2093261685);
					clearFlagsOf(map, localX, localY - 1, 1024, 2077531204);
					clearFlagsOf(map, localX - 1, localY, 4096, 2082959670);
				}
			}
		}

	}

	/**
	 * Sets 0x100, plus 0x20000 when large is true, on each in-range tile of a width-by-height
	 * rectangle at world x,y. Rotation is fixed at 0, so width and height are never swapped, and
	 * the key -68 is below 37, so addFlagRectCore's key checks pass.
	 */
	public void addFlagRect(int x, int y, int width, int height, boolean large)
	{
		this.addFlagRectCore(x, y, width, height, 0, large, (byte) -68);
	}

	/**
	 * Stores each bound multiplied by its own constant; reads use a different constant per field.
	 * The flags array is neither created nor resized here, which is why the constructor calls this
	 * before allocating it.
	 */
	final void initBounds(int x, int y, int width, int height, byte unused)
	{
		try
		{
			this.baseX = -404362443 * x;
			this.baseY = y * 80947077;
			this.sizeX = width * 1034949849;
			this.sizeY = 1727184199 * height;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "gm.af(" + ')');
		}
	}

	/**
	 * Takes local indices, not world coordinates, and is true when any bit of mask is set on the
	 * tile; with mask 0x100 and tile value 0x20100 it returns true. An index outside the array is
	 * rethrown wrapped.
	 */
	boolean hasFlag(int x, int y, int mask, int unused)
	{
		try
		{
			return (this.flags[x][y] & mask) != 0;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "gm.am(" + ')');
		}
	}

	/**
	 * The trailing byte is ignored; the fixed key -122 is below 37, so addFlagRectCore never
	 * throws on it. Rotation 0 keeps width and height as given.
	 */
	public void addRectFlags(int x, int y, int width, int height, boolean extra, byte unused)
	{
		try
		{
			this.addFlagRectCore(x, y, width, height, 0, extra, (byte) -122);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "gm.aw(" + ')');
		}
	}

	/**
	 * Translates world x,y to local indices and clears mask there. clearFlags, removeFlagsAt,
	 * clearFlagsAtBaseOf and clearFlagsRelative all end in the same clearFlagsOf call.
	 */
	public void removeFlags(int x, int y, int mask, int unused)
	{
		try
		{
			clearFlagsOf(this, x - this.baseX * -423407843, y - this.baseY * -1449739955, mask, 2076934157);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "gm.ag(" + ')');
		}
	}

	/**
	 * Applies the inner-area test to world coordinates; the key 29 is above 1, so isInBounds
	 * returns a result instead of throwing.
	 */
	public boolean isInBoundsAt(int x, int y, int unused)
	{
		try
		{
			return this.isInBounds(x - this.baseX * -423407843, y - this.baseY * -1449739955, (byte) 29);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "gm.au(" + ')');
		}
	}

	/**
	 * Returns the base Y through the same product getBaseY uses.
	 */
	public static int getBaseYOf(CollisionMap map, int unused)
	{
		if (map == null)
		{
			map.getBaseX(unused);
		}

		try
		{
			return map.baseY * -1449739955;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "gm.az(" + ')');
		}
	}

	/**
	 * True only for local 1 <= x < sizeX - 5 and 1 <= y < sizeY - 5, the same inner area
	 * resetFlags fills with 0x40000000. With size X 110, columns 1 to 104 pass and columns 0 and
	 * 105 to 109 fail. A key of 1 or less throws once x is at least 1, so callers pass 29 or 38.
	 */
	boolean isInBounds(int x, int y, byte key)
	{
		try
		{
			if (x >= 1)
			{
				if (key <= 1)
				{
					throw new IllegalStateException();
				}

				if (x < -1054921879 * this.sizeX - 5)
				{
					if (key <= 1)
					{
						throw new IllegalStateException();
					}

					if (y >= 1)
					{
						if (key <= 1)
						{
							throw new IllegalStateException();
						}

						if (y < 1039654007 * this.sizeY - 5)
						{
							if (key <= 1)
							{
								throw new IllegalStateException();
							}

							return true;
						}
					}
				}
			}

			return false;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "gm.ah(" + ')');
		}
	}

	/**
	 * ORs 0x200000 into the tile at world x,y. setBlockedFlagScaled, setBlockedFlagAlt and
	 * setBlockedFlagOf make the same write, and clearFlags with that mask undoes it. No range
	 * check: the coordinate must map inside the array.
	 */
	public void setBlockedFlag(int x, int y)
	{
		int localX = x - this.baseX * -423407843;
		int localY = y - -1449739955 * this.baseY;
		this.flags[localX][localY] |= 0x200000;
	}

	/**
	 * Shared rectangle fill behind addFlagRect, addRectFlags, addObjectRect, addObjectArea,
	 * addFlagRectC and addFlagRectD, all of which pass rotation 0. A key of 37 or more throws at
	 * the first checked point reached, so every caller passes a smaller one.
	 */
	void addFlagRectCore(int x, int y, int width, int height, int rotation, boolean extra, byte key)
	{
		try
		{
			int flags = 256;
			if (extra)
			{
				if (key >= 37)
				{
					throw new IllegalStateException();
				}

				// With extra set the mask is 0x100 + 0x20000 = 0x20100; otherwise it is 0x100
				// alone.
				flags += 131072;
			}

			int startX = x - this.baseX * -423407843;
			int startY = y - -1449739955 * this.baseY;
			int tmp;
			// Rotation 1 or 3 turns the footprint a quarter, so width and height trade places; 0
			// and 2 keep them. A 2-by-3 footprint at rotation 1 covers 3 columns and 2 rows.
			if (1 != rotation)
			{
				if (rotation == 3)
				{
					if (key >= 37)
					{
						throw new IllegalStateException();
					}

					tmp = width;
					width = height;
					height = tmp;
				}
			}
			else
			{
				tmp = width;
				width = height;
				height = tmp;
			}

			// Columns and rows outside the array are skipped, so a rectangle hanging off the edge
			// is clipped rather than failing: startX -1 with width 3 sets only columns 0 and 1. A
			// width or height of 0 or less sets nothing.
			for (int xx = startX; xx < startX + width; ++xx)
			{
				if (xx >= 0)
				{
					if (key >= 37)
					{
						throw new IllegalStateException();
					}

					if (xx < -1054921879 * this.sizeX)
					{
						for (int yy = startY; yy < height + startY; ++yy)
						{
							if (key >= 37)
							{
								throw new IllegalStateException();
							}

							if (yy >= 0 && yy < this.sizeY * 1039654007)
							{
								if (key >= 37)
								{
									throw new IllegalStateException();
								}

								this.addFlags(xx, yy, flags, -1778829944);
							}
						}
					}
				}
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "gm.ap(" + ')');
		}
	}

	/**
	 * Overwrites every tile: tiles in the inner area get 0x40000000 and all others 0xFFFFFF,
	 * discarding earlier flags. A key equal to 199465236 returns on the first tile and leaves the
	 * grid untouched; the constructor and resetFlagsDefault pass other values.
	 */
	public void resetFlags(int key)
	{
		try
		{
			for (int x = 0; x < -1054921879 * this.sizeX; ++x)
			{
				for (int y = 0; y < this.sizeY * 1039654007; ++y)
				{
					if (key == 199465236)
					{
						return;
					}

					if (x >= 1)
					{
						if (key == 199465236)
						{
							throw new IllegalStateException();
						}

						if (y >= 1)
						{
							if (key == 199465236)
							{
								return;
							}

							if (x < -1054921879 * this.sizeX - 5)
							{
								if (key == 199465236)
								{
									throw new IllegalStateException();
								}

								if (y < this.sizeY * 1039654007 - 5)
								{
									// The continue skips the border write below, so an inner tile
									// ends with exactly 0x40000000.
									this.flags[x][y] = 1073741824;
									continue;
								}

								if (key == 199465236)
								{
									return;
								}
							}
						}
					}

					// Reached by any tile failing one inner test: column or row 0, or the last
					// five columns or rows. With size 110 these are indices 0 and 105 to 109.
					this.flags[x][y] = 16777215;
				}
			}

		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "gm.ac(" + ')');
		}
	}

	/**
	 * Works on local indices with no translation or range check; addFlagBitsAt is identical.
	 */
	void addFlagBits(int x, int y, int bits)
	{
		this.flags[x][y] |= bits;
	}

	/**
	 * Every branch here calls clearFlagsOf, so this removes the bits that addWallFlagsOf sets,
	 * using the same shape and rotation table. With a key of 8011 or less most branches throw
	 * IllegalStateException or return early, depending on which check is reached first.
	 */
	public void addWallFlags(int x, int y, int shape, int rotation, boolean large, short key)
	{
		try
		{
			int localX = x - this.baseX * -423407843;
			int localY = y - -1449739955 * this.baseY;
			if (shape == 0)
			{
				if (key <= 8011)
				{
					throw new IllegalStateException();
				}

				if (rotation == 0)
				{
					if (key <= 8011)
					{
						throw new IllegalStateException();
					}

					clearFlagsOf(this, localX, localY, 128, 2111192332);
					clearFlagsOf(this, localX - 1, localY, 8, 2108801557);
				}

				if (rotation == 1)
				{
					if (key <= 8011)
					{
						throw new IllegalStateException();
					}

					clearFlagsOf(this, localX, localY, 2, 2087632685);
					clearFlagsOf(this, localX, localY + 1, 32, 2076353404);
				}

				if (rotation == 2)
				{
					if (key <= 8011)
					{
						throw new IllegalStateException();
					}

					clearFlagsOf(this, localX, localY, 8, 2125408598);
					clearFlagsOf(this, 1 + localX, localY, 128, 2094645126);
				}

				if (rotation == 3)
				{
					if (key <= 8011)
					{
						throw new IllegalStateException();
					}

					clearFlagsOf(this, localX, localY, 32, 2082333882);
					clearFlagsOf(this, localX, localY - 1, 2, 2142046041);
				}
			}

			// Shape 1 is exempt from this check, so a low key still lets shape 1 reach its branch;
			// any other shape throws here.
			if (shape != 1 && key <= 8011)
			{
				throw new IllegalStateException();
			}

			if (shape == 1 || 3 == shape)
			{
				if (rotation == 0)
				{
					clearFlagsOf(this, localX, localY, 1, 2126132507);
					clearFlagsOf(this, localX - 1, localY + 1, 16, 2104624660);
				}

				if (1 == rotation)
				{
					if (key <= 8011)
					{
						throw new IllegalStateException();
					}

					clearFlagsOf(this, localX, localY, 4, 2102655903);
					clearFlagsOf(this, 1 + localX, 1 + localY, 64, 2082080681);
				}

				if (2 == rotation)
				{
					if (key <= 8011)
					{
						return;
					}

					clearFlagsOf(this, localX, localY, 16, 2107695374);
					clearFlagsOf(this, localX + 1, localY - 1, 1, 2117457350);
				}

				if (3 == rotation)
				{
					if (key <= 8011)
					{
						throw new IllegalStateException();
					}

					clearFlagsOf(this, localX, localY, 64, 2086789736);
					clearFlagsOf(this, localX - 1, localY - 1, 4, 2125331503);
				}
			}

			if (shape == 2)
			{
				if (0 == rotation)
				{
					if (key <= 8011)
					{
						return;
					}

					clearFlagsOf(this, localX, localY, 130, 2088812903);
					clearFlagsOf(this, localX - 1, localY, 8, 2135472554);
					clearFlagsOf(this, localX, localY + 1, 32, 2128786737);
				}

				if (1 == rotation)
				{
					clearFlagsOf(this, localX, localY, 10, 2107641282);
					clearFlagsOf(this, localX, 1 + localY, 32, 2132680931);
					clearFlagsOf(this, localX + 1, localY, 128, 2100997297);
				}

				if (rotation == 2)
				{
					if (key <= 8011)
					{
						throw new IllegalStateException();
					}

					clearFlagsOf(this, localX, localY, 40, 2075618403);
					clearFlagsOf(this, localX + 1, localY, 128, 2082982866);
					clearFlagsOf(this, localX, localY - 1, 2, 2071448968);
				}

				if (3 == rotation)
				{
					clearFlagsOf(this, localX, localY, 160, 2075181720);
					clearFlagsOf(this, localX, localY - 1, 2, 2129285066);
					clearFlagsOf(this, localX - 1, localY, 8, 2080651733);
				}
			}

			// With a low key this returns after the base bits were cleared, leaving the large bits
			// as they were.
			if (large)
			{
				if (key <= 8011)
				{
					return;
				}

				if (0 == shape)
				{
					if (key <= 8011)
					{
						throw new IllegalStateException();
					}

					if (0 == rotation)
					{
						if (key <= 8011)
						{
							throw new IllegalStateException();
						}

						clearFlagsOf(this, localX, localY, 65536, 2072813798);
						clearFlagsOf(this, localX - 1, localY, 4096, 2131632667);
					}

					if (rotation == 1)
					{
						if (key <= 8011)
						{
							throw new IllegalStateException();
						}

						clearFlagsOf(this, localX, localY, 1024, 2071211775);
						clearFlagsOf(this, localX, localY + 1, 16384, 2103694477);
					}

					if (2 == rotation)
					{
						if (key <= 8011)
						{
							return;
						}

						clearFlagsOf(this, localX, localY, 4096, 2107450132);
						clearFlagsOf(this, 1 + localX, localY, 65536, 2119570998);
					}

					if (3 == rotation)
					{
						clearFlagsOf(this, localX, localY, 16384, 2081634210);
						clearFlagsOf(this, localX, localY - 1, 1024, 2130047965);
					}
				}

				if (shape != 1 && key <= 8011)
				{
					throw new IllegalStateException();
				}

				if (shape == 1 || 3 == shape)
				{
					if (0 == rotation)
					{
						if (key <= 8011)
						{
							throw new IllegalStateException();
						}

						clearFlagsOf(this, localX, localY, 512, 2090316460);
						clearFlagsOf(this, localX - 1, localY + 1, 8192, 2107820985);
					}

					if (rotation == 1)
					{
						if (key <= 8011)
						{
							throw new IllegalStateException();
						}

						clearFlagsOf(this, localX, localY, 2048, 2127789565);
						clearFlagsOf(this, localX + 1, localY + 1, 32768, 2078115398);
					}

					if (2 == rotation)
					{
						clearFlagsOf(this, localX, localY, 8192, 2107472956);
						clearFlagsOf(this, 1 + localX, localY - 1, 512, 2080547648);
					}

					if (rotation == 3)
					{
						if (key <= 8011)
						{
							throw new IllegalStateException();
						}

						clearFlagsOf(this, localX, localY, 32768, 2120152695);
						clearFlagsOf(this, localX - 1, localY - 1, 2048, 2122713297);
					}
				}

				if (2 == shape)
				{
					if (key <= 8011)
					{
						return;
					}

					if (0 == rotation)
					{
						if (key <= 8011)
						{
							return;
						}

						clearFlagsOf(this, localX, localY, 66560, 2102496469);
						clearFlagsOf(this, localX - 1, localY, 4096, 2101369493);
						clearFlagsOf(this, localX, localY + 1, 16384, 2143562855);
					}

					if (1 == rotation)
					{
						if (key <= 8011)
						{
							throw new IllegalStateException();
						}

						clearFlagsOf(this, localX, localY, 5120, 2083679123);
						clearFlagsOf(this, localX, 1 + localY, 16384, 2143453155);
						clearFlagsOf(this, localX + 1, localY, 65536, 2138813650);
					}

					if (2 == rotation)
					{
						if (key <= 8011)
						{
							return;
						}

						clearFlagsOf(this, localX, localY, 20480, 2079493290);
						clearFlagsOf(this, 1 + localX, localY, 65536, 2101599879);
						clearFlagsOf(this, localX, localY - 1, 1024, 2143170351);
					}

					if (3 == rotation)
					{
						if (key <= 8011)
						{
							throw new IllegalStateException();
						}

						clearFlagsOf(this, localX, localY, 81920, 2144378534);
						clearFlagsOf(this, localX, localY - 1, 1024, 2076321257);
						clearFlagsOf(this, localX - 1, localY, 4096, 2131677557);
					}
				}
			}

		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "gm.ad(" + ')');
		}
	}

	/**
	 * Fills a rectangle, not walls: it goes through addRectFlags, whose byte 6 is ignored, to
	 * addFlagRectCore with rotation 0.
	 */
	public void addWallRect(int x, int y, int width, int height, boolean large)
	{
		this.addRectFlags(x, y, width, height, large, (byte) 6);
	}

	/**
	 * Inner-area test for world coordinates; the int passed to isInBoundsAt is ignored there.
	 */
	public boolean isInside(int x, int y)
	{
		return this.isInBoundsAt(x, y, -1629540559);
	}

	/**
	 * Clears, rather than sets, 0x100 (plus 0x20000 when extra) over a rectangle clipped to the
	 * array and turned a quarter for rotation 1 or 3. Any key other than 8 throws
	 * IllegalStateException at the first check reached, or returns at the innermost one.
	 */
	public void addFlagsRectSwapped(int x, int y, int width, int height, int rotation, boolean extra, byte key)
	{
		try
		{
			int flags = 256;
			if (extra)
			{
				flags += 131072;
			}

			int startX = x - -423407843 * this.baseX;
			int startY = y - this.baseY * -1449739955;
			int tmp;
			if (rotation != 1)
			{
				if (key != 8)
				{
					throw new IllegalStateException();
				}

				if (rotation == 3)
				{
					if (key != 8)
					{
						throw new IllegalStateException();
					}

					tmp = width;
					width = height;
					height = tmp;
				}
			}
			else
			{
				tmp = width;
				width = height;
				height = tmp;
			}

			for (int xx = startX; xx < startX + width; ++xx)
			{
				if (key != 8)
				{
					throw new IllegalStateException();
				}

				if (xx >= 0)
				{
					if (key != 8)
					{
						throw new IllegalStateException();
					}

					if (xx < this.sizeX * -1054921879)
					{
						if (key != 8)
						{
							throw new IllegalStateException();
						}

						for (int yy = startY; yy < startY + height; ++yy)
						{
							if (key != 8)
							{
								throw new IllegalStateException();
							}

							if (yy >= 0)
							{
								if (key != 8)
								{
									throw new IllegalStateException();
								}

								if (yy < 1039654007 * this.sizeY)
								{
									if (key != 8)
									{
										return;
									}

									clearFlagsOf(this, xx, yy, flags, 2138867943);
								}
							}
						}
					}
				}
			}

		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "gm.av(" + ')');
		}
	}

	/**
	 * Clears bit 0x40000 at world x,y, undoing setTileFlag; clearTileFlagOf does the same from a
	 * static context.
	 */
	public void clearTileFlag(int x, int y, int unused)
	{
		try
		{
			int localX = x - this.baseX * -423407843;
			int localY = y - this.baseY * -1449739955;
			this.flags[localX][localY] &= ~0x40000;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "gm.ay(" + ')');
		}
	}

	/**
	 * Base Y through the product every translation uses; getBaseYValue and getBaseYOf return the
	 * same value.
	 */
	int getBaseY()
	{
		return this.baseY * -1449739955;
	}

	/**
	 * Static form of setTileFlag: ORs 0x40000 into the tile at world x,y without a range check.
	 */
	public static void setTileFlagOf(CollisionMap map, int x, int y, int unused)
	{
		if (map == null)
		{
			map.setTileFlag(x, x, x);
		}

		try
		{
			int localX = x - map.baseX * -423407843;
			int localY = y - -1449739955 * map.baseY;
			map.flags[localX][localY] |= 0x40000;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "gm.as(" + ')');
		}
	}

	int getBaseYValue()
	{
		return this.baseY * -1449739955;
	}

	/**
	 * Column count of the grid's bounds; getMaxXValue and getMaxX return the same value.
	 */
	public int getSizeX()
	{
		return -1054921879 * this.sizeX;
	}

	public static void clearTileFlagOf(CollisionMap map, int x, int y)
	{
		int localX = x - map.baseX * -423407843;
		int localY = y - map.baseY * -1449739955;
		map.flags[localX][localY] &= ~0x40000;
	}

	public int getMaxXValue()
	{
		return -1054921879 * this.sizeX;
	}

	/**
	 * Marks a wall at world x,y: shape selects the pattern and rotation the side, each step ORing
	 * a bit on the tile and the mirrored bit on the neighbour across it. Shape 0 rotation 1 sets 2
	 * here and 32 on (x, y+1). With large set, a second, higher set of bits is added in the same
	 * pattern. removeWallFlags clears exactly this table, so both must change together.
	 */
	public static void addWallFlagsOf(CollisionMap map, int x, int y, int shape, int rotation, boolean large)
	{
		int localX = x - map.baseX * -423407843;
		int localY = y - map.baseY * -1449739955;
		if (shape == 0)
		{
			if (rotation == 0)
			{
				map.addFlags(localX, localY, 128, -1778829944);
				map.addFlags(localX - 1, localY, 8, -1778829944);
			}

			if (rotation == 1)
			{
				map.addFlags(localX, localY, 2, -1778829944);
				map.addFlags(localX, localY + 1, 32, -1778829944);
			}

			if (rotation == 2)
			{
				map.addFlags(localX, localY, 8, -1778829944);
				map.addFlags(localX + 1, localY, 128, -1778829944);
			}

			if (rotation == 3)
			{
				map.addFlags(localX, localY, 32, -1778829944);
				map.addFlags(localX, localY - 1, 2, -1778829944);
			}
		}

		// Diagonal shapes: rotation 0 sets 1 here and 16 on (x-1, y+1); rotation 2 sets 16 here
		// and 1 on (x+1, y-1), the same pair seen from the other corner.
		if (shape == 1 || shape == 3)
		{
			if (rotation == 0)
			{
				map.addFlags(localX, localY, 1, -1778829944);
				map.addFlags(localX - 1, 1 + localY, 16, -1778829944);
			}

			if (1 == rotation)
			{
				map.addFlags(localX, localY, 4, -1778829944);
				map.addFlags(1 + localX, localY + 1, 64, -1778829944);
			}

			if (rotation == 2)
			{
				map.addFlags(localX, localY, 16, -1778829944);
				map.addFlags(localX + 1, localY - 1, 1, -1778829944);
			}

			if (3 == rotation)
			{
				map.addFlags(localX, localY, 64, -1778829944);
				map.addFlags(localX - 1, localY - 1, 4, -1778829944);
			}
		}

		// Two-edge shape: rotation 1 sets 10 (2 + 8) here, 32 on the tile above and 128 on the
		// tile to the east.
		if (shape == 2)
		{
			if (rotation == 0)
			{
				map.addFlags(localX, localY, 130, -1778829944);
				map.addFlags(localX - 1, localY, 8, -1778829944);
				map.addFlags(localX, localY + 1, 32, -1778829944);
			}

			if (1 == rotation)
			{
				map.addFlags(localX, localY, 10, -1778829944);
				map.addFlags(localX, localY + 1, 32, -1778829944);
				map.addFlags(localX + 1, localY, 128, -1778829944);
			}

			if (2 == rotation)
			{
				map.addFlags(localX, localY, 40, -1778829944);
				map.addFlags(localX + 1, localY, 128, -1778829944);
				map.addFlags(localX, localY - 1, 2, -1778829944);
			}

			if (rotation == 3)
			{
				map.addFlags(localX, localY, 160, -1778829944);
				map.addFlags(localX, localY - 1, 2, -1778829944);
				map.addFlags(localX - 1, localY, 8, -1778829944);
			}
		}

		// The large bits follow the low ones one for one: 128 maps to 65536, 8 to 4096, 2 to 1024,
		// 32 to 16384, and the corner bits 1, 4, 16, 64 map to 512, 2048, 8192, 32768.
		if (large)
		{
			if (shape == 0)
			{
				if (0 == rotation)
				{
					map.addFlags(localX, localY, 65536, -1778829944);
					map.addFlags(localX - 1, localY, 4096, -1778829944);
				}

				if (rotation == 1)
				{
					map.addFlags(localX, localY, 1024, -1778829944);
					map.addFlags(localX, 1 + localY, 16384, -1778829944);
				}

				if (rotation == 2)
				{
					map.addFlags(localX, localY, 4096, -1778829944);
					map.addFlags(1 + localX, localY, 65536, -1778829944);
				}

				if (rotation == 3)
				{
					map.addFlags(localX, localY, 16384, -1778829944);
					map.addFlags(localX, localY - 1, 1024, -1778829944);
				}
			}

			if (shape == 1 || 3 == shape)
			{
				if (0 == rotation)
				{
					map.addFlags(localX, localY, 512, -1778829944);
					map.addFlags(localX - 1, 1 + localY, 8192, -1778829944);
				}

				if (1 == rotation)
				{
					map.addFlags(localX, localY, 2048, -1778829944);
					map.addFlags(localX + 1, 1 + localY, 32768, -1778829944);
				}

				if (2 == rotation)
				{
					map.addFlags(localX, localY, 8192, -1778829944);
					map.addFlags(localX + 1, localY - 1, 512, -1778829944);
				}

				if (3 == rotation)
				{
					map.addFlags(localX, localY, 32768, -1778829944);
					map.addFlags(localX - 1, localY - 1, 2048, -1778829944);
				}
			}

			if (2 == shape)
			{
				if (rotation == 0)
				{
					map.addFlags(localX, localY, 66560, -1778829944);
					map.addFlags(localX - 1, localY, 4096, -1778829944);
					map.addFlags(localX, 1 + localY, 16384, -1778829944);
				}

				if (rotation == 1)
				{
					map.addFlags(localX, localY, 5120, -1778829944);
					map.addFlags(localX, 1 + localY, 16384, -1778829944);
					map.addFlags(localX + 1, localY, 65536, -1778829944);
				}

				if (rotation == 2)
				{
					map.addFlags(localX, localY, 20480, -1778829944);
					map.addFlags(1 + localX, localY, 65536, -1778829944);
					map.addFlags(localX, localY - 1, 1024, -1778829944);
				}

				if (rotation == 3)
				{
					map.addFlags(localX, localY, 81920, -1778829944);
					map.addFlags(localX, localY - 1, 1024, -1778829944);
					map.addFlags(localX - 1, localY, 4096, -1778829944);
				}
			}
		}

	}

	/**
	 * Forwards width and height into the shape and rotation parameters of addFlagsRectWith, which
	 * marks walls, not a rectangle: width 0 and height 2 set a shape 0 rotation 2 wall. The key
	 * -1819614320 is below -1482102788, so none of that method's checks fire.
	 */
	public void addFlagsRectDirect(int x, int y, int width, int height, boolean large)
	{
		this.addFlagsRectWith(x, y, width, height, large, -1819614320);
	}

	/**
	 * Same stores as initBounds. The flags array keeps the dimensions it got in the constructor,
	 * while loops bound themselves by these sizes, so a size larger than the array makes later
	 * fills index past it.
	 */
	final void setBounds(int baseX, int baseY, int sizeX, int sizeY)
	{
		this.baseX = -404362443 * baseX;
		this.baseY = baseY * 80947077;
		this.sizeX = sizeX * 1034949849;
		this.sizeY = 1727184199 * sizeY;
	}

	/**
	 * Local indices; true when any bit of mask is set. testFlagsAlt and hasFlag give the same
	 * answer.
	 */
	boolean testFlags(int x, int y, int mask)
	{
		return (this.flags[x][y] & mask) != 0;
	}

	/**
	 * World coordinates are translated before the clear, unlike clearFlagsAt, which takes local
	 * indices.
	 */
	public void clearFlags(int x, int y, int mask)
	{
		clearFlagsOf(this, x - this.baseX * -423407843, y - this.baseY * -1449739955, mask, 2121412016);
	}

	public void removeFlagsAt(int x, int y, int mask)
	{
		this.removeFlags(x, y, mask, 622799522);
	}

	/**
	 * Required by CollisionData; hands out the live array, so readers see later edits and writers
	 * change the map.
	 */
	@Override
	public int[][] getFlags()
	{
		return this.flags;
	}

	public int getMaxX(int unused)
	{
		try
		{
			return -1054921879 * this.sizeX;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "gm.aq(" + ')');
		}
	}

	/**
	 * With padding the base moves back by one and each side grows by six, the same one low and
	 * five high lines that resetFlags and isInBounds keep outside the inner area. The array is
	 * sized from the stored size values, so initBounds must run first; resetFlags then gives every
	 * tile its starting mask.
	 */
	public CollisionMap(int width, int height, boolean padding)
	{
		if (padding)
		{
			this.initBounds(-1, -1, 6 + width, height + 6, (byte) 27);
		}
		else
		{
			this.initBounds(0, 0, width, height, (byte) 100);
		}

		this.flags = new int[-1054921879 * this.sizeX][1039654007 * this.sizeY];
		// -1032338731 is not the early-return key, so every tile is filled.
		this.resetFlags(-1032338731);
	}

	public void resetFlagsDefault()
	{
		// -226642445 is not the early-return key, so the whole grid is refilled, erasing all
		// walls, objects and blocked bits.
		this.resetFlags(-226642445);
	}

	/**
	 * Local-index AND-NOT with no range check; clearFlagBitsM, clearFlagBitsL and clearFlagBitsAt
	 * are identical.
	 */
	void clearFlagsAt(int x, int y, int mask)
	{
		this.flags[x][y] &= ~mask;
	}

	/**
	 * The single OR behind the wall and rectangle setters. Indices are local; an out-of-range one
	 * is rethrown through ExceptionWrapper. The last argument is ignored.
	 */
	void addFlags(int x, int y, int flags, int unused)
	{
		try
		{
			this.flags[x][y] |= flags;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "gm.al(" + ')');
		}
	}

	/**
	 * Static form of addFlagRectRotated: sets 0x100 (plus 0x20000) over a clipped rectangle whose
	 * width and height swap for rotation 1 or 3.
	 */
	public static void addFlagsRectOf(CollisionMap map, int x, int y, int width, int height, int rotation, boolean extra)
	{
		if (map == null)
		{
			map.addFlagBits(x, x, x);
		}

		int flags = 256;
		if (extra)
		{
			flags += 131072;
		}

		int startX = x - map.baseX * -423407843;
		int startY = y - -1449739955 * map.baseY;
		if (1 == rotation || rotation == 3)
		{
			int tmp = width;
			width = height;
			height = tmp;
		}

		for (int xx = startX; xx < startX + width; ++xx)
		{
			if (xx >= 0 && xx < -1054921879 * map.sizeX)
			{
				for (int yy = startY; yy < height + startY; ++yy)
				{
					if (yy >= 0 && yy < map.sizeY * 1039654007)
					{
						map.addFlags(xx, yy, flags, -1778829944);
					}
				}
			}
		}

	}

	void clearFlagBitsM(int x, int y, int mask)
	{
		this.flags[x][y] &= ~mask;
	}

	void clearFlagBitsL(int x, int y, int mask)
	{
		this.flags[x][y] &= ~mask;
	}

	boolean testFlagsAlt(int x, int y, int mask)
	{
		return (this.flags[x][y] & mask) != 0;
	}

	public boolean isInBoundsOf(int x, int y)
	{
		return this.isInBounds(x - this.baseX * -423407843, y - this.baseY * -1449739955, (byte) 38);
	}

	/**
	 * Sets the same wall table as addWallFlagsOf, here named by shape and rotation, but gates it
	 * on key. At or above -1482102788, shapes 0 and 2 return at once and most other branches
	 * throw; addFlagsRectDirect, the caller in this class, passes a lower key.
	 */
	public void addFlagsRectWith(int x, int y, int shape, int rotation, boolean large, int key)
	{
		try
		{
			int localX = x - this.baseX * -423407843;
			int localY = y - this.baseY * -1449739955;
			if (shape == 0)
			{
				if (key >= -1482102788)
				{
					return;
				}

				if (rotation == 0)
				{
					if (key >= -1482102788)
					{
						throw new IllegalStateException();
					}

					this.addFlags(localX, localY, 128, -1778829944);
					this.addFlags(localX - 1, localY, 8, -1778829944);
				}

				if (rotation == 1)
				{
					this.addFlags(localX, localY, 2, -1778829944);
					this.addFlags(localX, localY + 1, 32, -1778829944);
				}

				if (rotation == 2)
				{
					if (key >= -1482102788)
					{
						throw new IllegalStateException();
					}

					this.addFlags(localX, localY, 8, -1778829944);
					this.addFlags(localX + 1, localY, 128, -1778829944);
				}

				if (rotation == 3)
				{
					this.addFlags(localX, localY, 32, -1778829944);
					this.addFlags(localX, localY - 1, 2, -1778829944);
				}
			}

			// Shape 1 skips this check; any other shape with a high key throws here.
			if (shape != 1 && key >= -1482102788)
			{
				throw new IllegalStateException();
			}

			if (shape == 1 || shape == 3)
			{
				if (rotation == 0)
				{
					if (key >= -1482102788)
					{
						throw new IllegalStateException();
					}

					this.addFlags(localX, localY, 1, -1778829944);
					this.addFlags(localX - 1, 1 + localY, 16, -1778829944);
				}

				if (1 == rotation)
				{
					if (key >= -1482102788)
					{
						return;
					}

					this.addFlags(localX, localY, 4, -1778829944);
					this.addFlags(1 + localX, localY + 1, 64, -1778829944);
				}

				if (rotation == 2)
				{
					this.addFlags(localX, localY, 16, -1778829944);
					this.addFlags(localX + 1, localY - 1, 1, -1778829944);
				}

				if (3 == rotation)
				{
					if (key >= -1482102788)
					{
						throw new IllegalStateException();
					}

					this.addFlags(localX, localY, 64, -1778829944);
					this.addFlags(localX - 1, localY - 1, 4, -1778829944);
				}
			}

			if (shape == 2)
			{
				if (key >= -1482102788)
				{
					return;
				}

				if (0 == rotation)
				{
					if (key >= -1482102788)
					{
						throw new IllegalStateException();
					}

					this.addFlags(localX, localY, 130, -1778829944);
					this.addFlags(localX - 1, localY, 8, -1778829944);
					this.addFlags(localX, localY + 1, 32, -1778829944);
				}

				if (1 == rotation)
				{
					if (key >= -1482102788)
					{
						throw new IllegalStateException();
					}

					this.addFlags(localX, localY, 10, -1778829944);
					this.addFlags(localX, localY + 1, 32, -1778829944);
					this.addFlags(localX + 1, localY, 128, -1778829944);
				}

				if (2 == rotation)
				{
					if (key >= -1482102788)
					{
						throw new IllegalStateException();
					}

					this.addFlags(localX, localY, 40, -1778829944);
					this.addFlags(localX + 1, localY, 128, -1778829944);
					this.addFlags(localX, localY - 1, 2, -1778829944);
				}

				if (rotation == 3)
				{
					if (key >= -1482102788)
					{
						throw new IllegalStateException();
					}

					this.addFlags(localX, localY, 160, -1778829944);
					this.addFlags(localX, localY - 1, 2, -1778829944);
					this.addFlags(localX - 1, localY, 8, -1778829944);
				}
			}

			// With a high key the large pass throws after the base bits were already set.
			if (large)
			{
				if (key >= -1482102788)
				{
					throw new IllegalStateException();
				}

				if (0 == shape)
				{
					if (0 == rotation)
					{
						if (key >= -1482102788)
						{
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 65536, -1778829944);
						this.addFlags(localX - 1, localY, 4096, -1778829944);
					}

					if (rotation == 1)
					{
						if (key >= -1482102788)
						{
							return;
						}

						this.addFlags(localX, localY, 1024, -1778829944);
						this.addFlags(localX, 1 + localY, 16384, -1778829944);
					}

					if (rotation == 2)
					{
						this.addFlags(localX, localY, 4096, -1778829944);
						this.addFlags(1 + localX, localY, 65536, -1778829944);
					}

					if (rotation == 3)
					{
						if (key >= -1482102788)
						{
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 16384, -1778829944);
						this.addFlags(localX, localY - 1, 1024, -1778829944);
					}
				}

				if (shape != 1 && key >= -1482102788)
				{
					throw new IllegalStateException();
				}

				if (shape == 1 || 3 == shape)
				{
					if (0 == rotation)
					{
						if (key >= -1482102788)
						{
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 512, -1778829944);
						this.addFlags(localX - 1, 1 + localY, 8192, -1778829944);
					}

					if (1 == rotation)
					{
						this.addFlags(localX, localY, 2048, -1778829944);
						this.addFlags(localX + 1, 1 + localY, 32768, -1778829944);
					}

					if (2 == rotation)
					{
						this.addFlags(localX, localY, 8192, -1778829944);
						this.addFlags(localX + 1, localY - 1, 512, -1778829944);
					}

					if (rotation == 3)
					{
						if (key >= -1482102788)
						{
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 32768, -1778829944);
						this.addFlags(localX - 1, localY - 1, 2048, -1778829944);
					}
				}

				if (2 == shape)
				{
					if (key >= -1482102788)
					{
						return;
					}

					if (rotation == 0)
					{
						if (key >= -1482102788)
						{
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 66560, -1778829944);
						this.addFlags(localX - 1, localY, 4096, -1778829944);
						this.addFlags(localX, 1 + localY, 16384, -1778829944);
					}

					if (rotation == 1)
					{
						if (key >= -1482102788)
						{
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 5120, -1778829944);
						this.addFlags(localX, 1 + localY, 16384, -1778829944);
						this.addFlags(localX + 1, localY, 65536, -1778829944);
					}

					if (rotation == 2)
					{
						if (key >= -1482102788)
						{
							return;
						}

						this.addFlags(localX, localY, 20480, -1778829944);
						this.addFlags(1 + localX, localY, 65536, -1778829944);
						this.addFlags(localX, localY - 1, 1024, -1778829944);
					}

					if (rotation == 3)
					{
						if (key >= -1482102788)
						{
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 81920, -1778829944);
						this.addFlags(localX, localY - 1, 1024, -1778829944);
						this.addFlags(localX - 1, localY, 4096, -1778829944);
					}
				}
			}

		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "gm.ab(" + ')');
		}
	}

	/**
	 * Static form of setBounds, with the same rule that sizes must fit the existing array.
	 */
	public static void setBoundsOf(CollisionMap map, int baseX, int baseY, int sizeX, int sizeY)
	{
		if (map == null)
		{
			map.getSizeYAlt(baseX);
		}

		map.baseX = -404362443 * baseX;
		map.baseY = baseY * 80947077;
		map.sizeX = sizeX * 1034949849;
		map.sizeY = 1727184199 * sizeY;
	}

	/**
	 * Same clipped, rotation-swapped fill as addFlagsRectOf, setting bits through addFlags.
	 */
	void addFlagRectRotated(int x, int y, int width, int height, int rotation, boolean extra)
	{
		int flags = 256;
		if (extra)
		{
			flags += 131072;
		}

		int startX = x - this.baseX * -423407843;
		int startY = y - -1449739955 * this.baseY;
		if (1 == rotation || rotation == 3)
		{
			int tmp = width;
			width = height;
			height = tmp;
		}

		for (int xx = startX; xx < startX + width; ++xx)
		{
			if (xx >= 0 && xx < -1054921879 * this.sizeX)
			{
				for (int yy = startY; yy < height + startY; ++yy)
				{
					if (yy >= 0 && yy < this.sizeY * 1039654007)
					{
						this.addFlags(xx, yy, flags, -1778829944);
					}
				}
			}
		}
	}

	/**
	 * Undoes addWallFlagsOf for the same arguments by clearing each bit that method sets, the
	 * large ones only when large is true. Neighbours across the wall are not range-checked.
	 */
	public void removeWallFlags(int x, int y, int shape, int rotation, boolean large)
	{
		int localX = x - this.baseX * -423407843;
		int localY = y - -1449739955 * this.baseY;
		if (shape == 0)
		{
			if (rotation == 0)
			{
				clearFlagsOf(this, localX, localY, 128, 2071896595);
				clearFlagsOf(this, localX - 1, localY, 8, 2135300904);
			}

			if (rotation == 1)
			{
				clearFlagsOf(this, localX, localY, 2, 2123339383);
				clearFlagsOf(this, localX, localY + 1, 32, 2103373089);
			}

			if (rotation == 2)
			{
				clearFlagsOf(this, localX, localY, 8, 2090078300);
				clearFlagsOf(this, 1 + localX, localY, 128, 2139319726);
			}

			if (rotation == 3)
			{
				clearFlagsOf(this, localX, localY, 32, 2080635618);
				clearFlagsOf(this, localX, localY - 1, 2, 2099093867);
			}
		}

		// Diagonal shapes clear the corner bit here and the opposite corner bit on the diagonal
		// neighbour, such as 4 here and 64 on (x+1, y+1) for rotation 1.
		if (shape == 1 || 3 == shape)
		{
			if (rotation == 0)
			{
				clearFlagsOf(this, localX, localY, 1, 2146640397);
				clearFlagsOf(this, localX - 1, localY + 1, 16, 2079093779);
			}

			if (1 == rotation)
			{
				clearFlagsOf(this, localX, localY, 4, 2110335167);
				clearFlagsOf(this, 1 + localX, 1 + localY, 64, 2142716856);
			}

			if (2 == rotation)
			{
				clearFlagsOf(this, localX, localY, 16, 2082242960);
				clearFlagsOf(this, localX + 1, localY - 1, 1, 2123890852);
			}

			if (3 == rotation)
			{
				clearFlagsOf(this, localX, localY, 64, 2119552754);
				clearFlagsOf(this, localX - 1, localY - 1, 4, 2098440354);
			}
		}

		if (shape == 2)
		{
			if (0 == rotation)
			{
				clearFlagsOf(this, localX, localY, 130, 2128986913);
				clearFlagsOf(this, localX - 1, localY, 8, 2082216562);
				clearFlagsOf(this, localX, localY + 1, 32, 2126733346);
			}

			if (1 == rotation)
			{
				clearFlagsOf(this, localX, localY, 10, 2110580371);
				clearFlagsOf(this, localX, 1 + localY, 32, 2088319192);
				clearFlagsOf(this, localX + 1, localY, 128, 2070435261);
			}

			if (rotation == 2)
			{
				clearFlagsOf(this, localX, localY, 40, 2112277937);
				clearFlagsOf(this, localX + 1, localY, 128, 2109055878);
				clearFlagsOf(this, localX, localY - 1, 2, 2100110551);
			}

			if (3 == rotation)
			{
				clearFlagsOf(this, localX, localY, 160, 2103881189);
				clearFlagsOf(this, localX, localY - 1, 2, 2111661046);
				clearFlagsOf(this, localX - 1, localY, 8, 2098284065);
			}
		}

		// Large bits are cleared on top of the low ones with the same neighbour offsets; 66560
		// clears both 65536 and 1024 at once.
		if (large)
		{
			if (0 == shape)
			{
				if (rotation == 0)
				{
					clearFlagsOf(this, localX, localY, 65536, 2094926481);
					clearFlagsOf(this, localX - 1, localY, 4096, 2108632155);
				}

				if (rotation == 1)
				{
					clearFlagsOf(this, localX, localY, 1024, 2146804999);
					clearFlagsOf(this, localX, localY + 1, 16384, 2090337074);
				}

				if (2 == rotation)
				{
					clearFlagsOf(this, localX, localY, 4096, 2123520155);
					clearFlagsOf(this, 1 + localX, localY, 65536, 2105994849);
				}

				if (3 == rotation)
				{
					clearFlagsOf(this, localX, localY, 16384, 2075887240);
					clearFlagsOf(this, localX, localY - 1, 1024, 2126334040);
				}
			}

			if (shape == 1 || 3 == shape)
			{
				if (0 == rotation)
				{
					clearFlagsOf(this, localX, localY, 512, 2106017130);
					clearFlagsOf(this, localX - 1, localY + 1, 8192, 2090344420);
				}

				if (rotation == 1)
				{
					clearFlagsOf(this, localX, localY, 2048, 2073064420);
					clearFlagsOf(this, localX + 1, localY + 1, 32768, 2113396651);
				}

				if (2 == rotation)
				{
					clearFlagsOf(this, localX, localY, 8192, 2087831607);
					clearFlagsOf(this, 1 + localX, localY - 1, 512, 2096029383);
				}

				if (rotation == 3)
				{
					clearFlagsOf(this, localX, localY, 32768, 2145388826);
					clearFlagsOf(this, localX - 1, localY - 1, 2048, 2118157555);
				}
			}

			if (2 == shape)
			{
				if (0 == rotation)
				{
					clearFlagsOf(this, localX, localY, 66560, 2118672401);
					clearFlagsOf(this, localX - 1, localY, 4096, 2125245392);
					clearFlagsOf(this, localX, localY + 1, 16384, 2099920474);
				}

				if (1 == rotation)
				{
					clearFlagsOf(this, localX, localY, 5120, 2140523122);
					clearFlagsOf(this, localX, 1 + localY, 16384, 2091093122);
					clearFlagsOf(this, localX + 1, localY, 65536, 2145569447);
				}

				if (2 == rotation)
				{
					clearFlagsOf(this, localX, localY, 20480, 2134225260);
					clearFlagsOf(this, 1 + localX, localY, 65536, 2099737470);
					clearFlagsOf(this, localX, localY - 1, 1024, 2124659120);
				}

				if (3 == rotation)
				{
					clearFlagsOf(this, localX, localY, 81920, 2105541983);
					clearFlagsOf(this, localX, localY - 1, 1024, 2128749298);
					clearFlagsOf(this, localX - 1, localY, 4096, 2096311665);
				}
			}
		}
	}

	/**
	 * Rotation-0 rectangle fill; key 27 is below 37, so addFlagRectCore's checks pass.
	 */
	public void addObjectRect(int x, int y, int width, int height, boolean large)
	{
		this.addFlagRectCore(x, y, width, height, 0, large, (byte) 27);
	}

	/**
	 * Same fill with key -15, also below 37.
	 */
	public void addObjectArea(int x, int y, int width, int height, boolean large)
	{
		this.addFlagRectCore(x, y, width, height, 0, large, (byte) -15);
	}

	/**
	 * Runs one script for an event until it returns, fails or exceeds its operation budget. Event
	 * arguments become the first locals; then each instruction is fetched from the current
	 * script's opcode array and handled inline when below 100 or passed to OpcodeDispatcher.
	 * Stacks, pointers, frames and call depth are static fields elsewhere and are all reset at
	 * entry. Any exception is logged with the call chain, and the finally block flushes queued
	 * messages, runs a pending interface refresh and may log an op-count warning.
	 */
	static void runScript(ScriptEvent event, Script script, int maxOps, int warnOps, int unused)
	{
		client.prepareScript(script);
		// Budgets below the configured minimums are raised to them: with minOpLimit 500000, a
		// maxOps of 200000 becomes 500000. A warnOps of 0 or less turns the warning off and is
		// left as it is.
		if (ScriptConfig.current.minOpLimit > maxOps)
		{
			maxOps = ScriptConfig.current.minOpLimit;
		}

		if (warnOps > 0 && ScriptConfig.current.minWarnLimit > warnOps)
		{
			warnOps = ScriptConfig.current.minWarnLimit;
		}

		Script current = script;
		// guard is assigned once and never changed, so every guard != 893836510 test below is
		// false and its branch is never taken.
		int guard = 893836510;
		try
		{
			// args[0] is not copied into the locals; copying starts at index 1.
			Object[] args = event.getArguments(-1415578310);
			// All stacks start empty; pc starts at -1 because the fetch loop increments pc before
			// reading, so the first instruction run is 0.
			ScriptState.intPointer = 0;
			ObjectStackPointer.longPointer = 0;
			Record.stackPointer = 0;
			client.scriptPc = -1;
			int pc = -1;
			int[] opcodes = current.opcodes;
			int[] operands = current.intOperands;
			int opcode = -1;
			ScriptState.callDepth = 0;
			ScriptState.refreshPending = false;
			// Becomes 1 only in the catch block; the finally block warns about op count only for
			// runs left at 0.
			int failed = 0;
			ScriptState.opCount = 0;
			try
			{
				// Local arrays are sized from the script's stored counts, read through their own
				// products; intIndex, longIndex and objectIndex fill them from slot 0 as arguments
				// are copied.
				ScriptIntLocals.values = new int[1297220457 * current.localIntCount];
				int intIndex = 0;
				ScriptState.longLocals = new long[current.localLongCount * 5974067];
				int longIndex = 0;
				ScriptObjectLocals.values = new Object[1312216275 * current.localObjectCount];
				int objectIndex = 0;

				// Copy the event arguments into the locals, resolving the event placeholders
				for (int argIndex = 1; argIndex < args.length; argIndex++)
				{
					if (guard != 893836510)
					{
						return;
					}

					if (args[argIndex] instanceof Integer)
					{
						if (guard != 893836510)
						{
							return;
						}

						// Values from -2147483647 up to -2147483638 are placeholders replaced by
						// live event data: x, y, source id, option, source child index, target id,
						// target child index, key code, key char and the extra value, in that
						// order. Any other int is copied unchanged.
						int intValue = (Integer) args[argIndex];
						if (-2147483647 == intValue)
						{
							if (guard != 893836510)
							{
								return;
							}

							intValue = event.getX(-705613669);
						}

						if (-2147483646 == intValue)
						{
							if (guard != 893836510)
							{
								throw new IllegalStateException();
							}

							intValue = event.getY(314825755);
						}

						if (-2147483645 == intValue)
						{
							if (guard != 893836510)
							{
								throw new IllegalStateException();
							}

							int value;
							if (event.getSource(-412659887) != null)
							{
								if (guard != 893836510)
								{
									throw new IllegalStateException();
								}

								value = event.getSource(-412659887).id * -1411267053;
							}
							else
							{
								// Without a source component the id placeholder becomes -1; the
								// child index and target placeholders use -1 the same way.
								value = -1;
							}

							intValue = value;
						}

						if (intValue == -2147483644)
						{
							if (guard != 893836510)
							{
								throw new IllegalStateException();
							}

							intValue = event.getOption((short) 153);
						}

						if (-2147483643 == intValue)
						{
							if (guard != 893836510)
							{
								throw new IllegalStateException();
							}

							int value;
							if (event.getSource(-412659887) != null)
							{
								if (guard != 893836510)
								{
									return;
								}

								value = event.getSource(-412659887).childIndex * 1908560031;
							}
							else
							{
								value = -1;
							}

							intValue = value;
						}

						if (-2147483642 == intValue)
						{
							if (guard != 893836510)
							{
								return;
							}

							int value;
							if (event.getTarget((byte) 37) != null)
							{
								if (guard != 893836510)
								{
									throw new IllegalStateException();
								}

								value = event.getTarget((byte) 103).id * -1411267053;
							}
							else
							{
								value = -1;
							}

							intValue = value;
						}

						if (intValue == -2147483641)
						{
							if (guard != 893836510)
							{
								return;
							}

							int value;
							if (event.getTarget((byte) 48) != null)
							{
								if (guard != 893836510)
								{
									throw new IllegalStateException();
								}

								value = event.getTarget((byte) 38).childIndex * 1908560031;
							}
							else
							{
								value = -1;
							}

							intValue = value;
						}

						if (-2147483640 == intValue)
						{
							intValue = ScriptEvent.getKeyCode(event, 1268219006);
						}

						if (-2147483639 == intValue)
						{
							if (guard != 893836510)
							{
								throw new IllegalStateException();
							}

							intValue = ScriptEvent.getKeyChar(event, -1838676613);
						}

						if (intValue == -2147483638)
						{
							if (guard != 893836510)
							{
								throw new IllegalStateException();
							}

							intValue = event.getExtra((byte) 65);
						}

						ScriptIntLocals.values[intIndex++] = intValue;
					}
					else if (args[argIndex] instanceof String)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						String text = (String) args[argIndex];
						// Only the exact text event_opbase is replaced; every other string is
						// stored as given.
						if (text.equals("event_opbase"))
						{
							if (guard != 893836510)
							{
								throw new IllegalStateException();
							}

							text = ScriptEvent.getOpBase(event, (byte) 120);
						}

						ScriptObjectLocals.values[objectIndex++] = text;
					}
					else if (args[argIndex] instanceof DataArray)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						// Arrays share the object locals with strings, in argument order;
						// arguments of any other type are skipped and use no slot.
						ScriptObjectLocals.values[objectIndex++] = args[argIndex];
					}
					else if (args[argIndex] instanceof Long)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						long longValue = (Long) args[argIndex];
						ScriptState.longLocals[longIndex++] = longValue;
					}
				}

				ScriptState.eventId = ScriptEvent.getEventId(event, (byte) -50) * -1912590289;
				while (true)
				{
					// The counter rises once per instruction run; opcodes passed over by
					// isOpcodeSkipped in the fetch loop are not counted. Going past maxOps throws
					// a RuntimeException that the catch block reports as a failure.
					ScriptState.opCount += 154582549;
					if (-1834737347 * ScriptState.opCount > maxOps)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						throw new RuntimeException();
					}

					// pc advances before each read, so a jump that sets pc to p makes p + 1 the
					// next instruction. client.scriptPc mirrors pc at every step.
					do
					{
						pc++;
						client.scriptPc = pc;
						opcode = opcodes[pc];
					}
					while (client.isOpcodeSkipped(opcode));

					// Opcodes of 100 and above go to OpcodeDispatcher, with operandFlag true only
					// when this instruction's int operand is exactly 1. A result of 0 ends the
					// run, 2 throws, and any other value moves on.
					if (opcode >= 100)
					{
						boolean operandFlag;
						if (1 == current.intOperands[pc])
						{
							if (guard != 893836510)
							{
								throw new IllegalStateException();
							}

							operandFlag = true;
						}
						else
						{
							operandFlag = false;
						}

						switch (OpcodeDispatcher.execute(opcode, current, operandFlag, 973341378))
						{
							case 0:
								return;
							case 2:
								throw new IllegalStateException();
							default:
								continue;
						}
					}

					if (guard != 893836510)
					{
						throw new IllegalStateException();
					}

					if (opcode == 0)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						// Push: the pointer is advanced first and the slot just below it is
						// written, so pushing onto an empty stack fills index 0. Pops use the
						// updated pointer itself as the index, with no -1.
						ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = operands[pc];
					}
					else if (1 == opcode)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						// Opcodes 1 and 2 read and write int variables and mark the slot as not
						// holding a long; a write also notifies the client and the variable
						// listeners.
						int var = operands[pc];
						VarStore.isLongVar[var] = false;
						ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = VarStore.intValues[var];
					}
					else if (opcode == 2)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						int var = operands[pc];
						VarStore.isLongVar[var] = false;
						VarStore.intValues[var] = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
						client.onIntVarSet(var);
						VarListeners.onChange(var, (byte) -17);
					}
					else if (64 == opcode)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						// Opcodes 64 and 65 are the long forms of 1 and 2, marking the slot as
						// long.
						int var = operands[pc];
						VarStore.isLongVar[var] = true;
						ScriptState.longStack[(ObjectStackPointer.longPointer -= 2110365151) * 618504673 - 1] = VarStore.longValues[var];
					}
					else if (65 == opcode)
					{
						int var = operands[pc];
						VarStore.isLongVar[var] = true;
						VarStore.longValues[var] = ScriptState.longStack[(ObjectStackPointer.longPointer -= -2110365151) * 618504673];
						client.onLongVarSet(var);
						VarListeners.onChange(var, (byte) -97);
					}
					else if (3 == opcode)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = Script.getStringOperand(current, pc, -1483446121);
					}
					else if (opcode == 6)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						// Relative jump: at pc 10 with operand 5, pc becomes 15 and the next fetch
						// runs instruction 16.
						pc = client.scriptPc = pc + operands[pc];
					}
					else if (7 == opcode)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						// 1813431166 is twice 906715583, so this drops two ints at once; the lower
						// entry is the left operand. The jump is taken when they differ, using the
						// same relative offset as opcode 6.
						ScriptState.intPointer -= 1813431166;
						if (ScriptState.intStack[-1782215105 * ScriptState.intPointer] != ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer])
						{
							if (guard != 893836510)
							{
								throw new IllegalStateException();
							}

							pc = client.scriptPc = pc + operands[pc];
						}
					}
					else if (opcode == 8)
					{
						// Opcodes 8, 9, 10, 31 and 32 follow opcode 7 with ==, <, >, <= and >= on
						// the two popped ints; when the test fails execution continues with the
						// next instruction.
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						ScriptState.intPointer -= 1813431166;
						if (ScriptState.intStack[ScriptState.intPointer * -1782215105] == ScriptState.intStack[1 + ScriptState.intPointer * -1782215105])
						{
							if (guard != 893836510)
							{
								throw new IllegalStateException();
							}

							pc = client.scriptPc = pc + operands[pc];
						}
					}
					else if (9 == opcode)
					{
						if (guard != 893836510)
						{
							return;
						}

						ScriptState.intPointer -= 1813431166;
						if (ScriptState.intStack[-1782215105 * ScriptState.intPointer] < ScriptState.intStack[1 + ScriptState.intPointer * -1782215105])
						{
							pc = client.scriptPc = pc + operands[pc];
						}
					}
					else if (10 == opcode)
					{
						ScriptState.intPointer -= 1813431166;
						if (ScriptState.intStack[ScriptState.intPointer * -1782215105] > ScriptState.intStack[-1782215105 * ScriptState.intPointer + 1])
						{
							if (guard != 893836510)
							{
								return;
							}

							pc = client.scriptPc = pc + operands[pc];
						}
					}
					else if (opcode == 68)
					{
						if (guard != 893836510)
						{
							return;
						}

						// Opcodes 68 to 73 drop two longs and branch on !=, ==, <, >, <= and >=
						// between them, the lower entry again being the left operand.
						ObjectStackPointer.longPointer -= 74236994;
						if (ScriptState.longStack[618504673 * ObjectStackPointer.longPointer + 1] != ScriptState.longStack[618504673 * ObjectStackPointer.longPointer])
						{
							if (guard != 893836510)
							{
								return;
							}

							pc = client.scriptPc = pc + operands[pc];
						}
					}
					else if (opcode == 69)
					{
						ObjectStackPointer.longPointer -= 74236994;
						if (ScriptState.longStack[ObjectStackPointer.longPointer * 618504673] == ScriptState.longStack[618504673 * ObjectStackPointer.longPointer + 1])
						{
							if (guard != 893836510)
							{
								throw new IllegalStateException();
							}

							pc = client.scriptPc = pc + operands[pc];
						}
					}
					else if (70 == opcode)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						ObjectStackPointer.longPointer -= 74236994;
						if (ScriptState.longStack[618504673 * ObjectStackPointer.longPointer] < ScriptState.longStack[ObjectStackPointer.longPointer * 618504673 + 1])
						{
							pc = client.scriptPc = pc + operands[pc];
						}
					}
					else if (opcode == 71)
					{
						ObjectStackPointer.longPointer -= 74236994;
						if (ScriptState.longStack[618504673 * ObjectStackPointer.longPointer] > ScriptState.longStack[1 + ObjectStackPointer.longPointer * 618504673])
						{
							if (guard != 893836510)
							{
								return;
							}

							pc = client.scriptPc = pc + operands[pc];
						}
					}
					else if (opcode == 21)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						// Returning from the outermost script ends the run
						if (ScriptState.callDepth * -1697933585 == 0)
						{
							if (guard != 893836510)
							{
								return;
							}

							return;
						}

						// Otherwise the depth drops by one and the caller's frame comes back:
						// script, pc and all three local arrays. The saved pc is the call
						// instruction itself, so the next fetch resumes just after it. The stacks
						// are not touched, so whatever the callee pushed is visible to the caller.
						ScriptFrame frame = ScriptState.frames[(ScriptState.callDepth -= -1328523249) * -1697933585];
						Script caller = frame.script;
						client.prepareScript(caller);
						current = caller;
						opcodes = current.opcodes;
						operands = current.intOperands;
						pc = client.scriptPc = frame.pc * 1697622815;
						ScriptIntLocals.values = frame.intLocals;
						ScriptObjectLocals.values = frame.objectLocals;
						ScriptState.longLocals = frame.longLocals;
					}
					else if (opcode == 25)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						// Opcode 25 pushes a varbit value read through VarbitReader; 27 pops an
						// int and writes it through VarbitWriter.
						int id = operands[pc];
						ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = VarbitReader.read(id, 1056845583);
					}
					else if (opcode == 27)
					{
						if (guard != 893836510)
						{
							return;
						}

						VarbitWriter.write(operands[pc], ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], 350692162);
					}
					else if (opcode == 31)
					{
						if (guard != 893836510)
						{
							return;
						}

						ScriptState.intPointer -= 1813431166;
						if (ScriptState.intStack[-1782215105 * ScriptState.intPointer] <= ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer])
						{
							if (guard != 893836510)
							{
								throw new IllegalStateException();
							}

							pc = client.scriptPc = pc + operands[pc];
						}
					}
					else if (opcode == 32)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						ScriptState.intPointer -= 1813431166;
						if (ScriptState.intStack[ScriptState.intPointer * -1782215105] >= ScriptState.intStack[-1782215105 * ScriptState.intPointer + 1])
						{
							if (guard != 893836510)
							{
								throw new IllegalStateException();
							}

							pc = client.scriptPc = pc + operands[pc];
						}
					}
					else if (opcode == 72)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						ObjectStackPointer.longPointer -= 74236994;
						if (ScriptState.longStack[618504673 * ObjectStackPointer.longPointer] <= ScriptState.longStack[ObjectStackPointer.longPointer * 618504673 + 1])
						{
							pc = client.scriptPc = pc + operands[pc];
						}
					}
					else if (opcode == 73)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						ObjectStackPointer.longPointer -= 74236994;
						if (ScriptState.longStack[ObjectStackPointer.longPointer * 618504673] >= ScriptState.longStack[ObjectStackPointer.longPointer * 618504673 + 1])
						{
							if (guard != 893836510)
							{
								throw new IllegalStateException();
							}

							pc = client.scriptPc = pc + operands[pc];
						}
					}
					else if (opcode == 33)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						// Opcodes 33 to 36 move values between the stacks and the current frame's
						// locals: 33 and 34 for ints, 35 and 36 for objects, the slot taken from
						// the operand.
						ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ScriptIntLocals.values[operands[pc]];
					}
					else if (opcode == 34)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						ScriptIntLocals.values[operands[pc]] = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
					}
					else if (opcode == 35)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = ScriptObjectLocals.values[operands[pc]];
					}
					else if (opcode == 36)
					{
						ScriptObjectLocals.values[operands[pc]] = ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
					}
					else if (opcode == 37)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						// Pops count objects and pushes the single value TextUtil.join builds from
						// them, reading from the lowest popped slot; with count 3 the three top
						// entries are replaced by one.
						int count = operands[pc];
						Record.stackPointer -= -132510057 * count;
						String joined = TextUtil.join(ScriptState.stringStack, Record.stackPointer * -316255961, count, -858107351);
						ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = joined;
					}
					else if (38 == opcode)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						// Opcode 38 discards the top int without reading it; 39 does the same for
						// the object stack.
						ScriptState.intPointer -= 906715583;
					}
					else if (opcode == 39)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						Record.stackPointer -= -132510057;
					}
					else if (40 == opcode)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						// Calls nest at most 50 frames deep; one more throws and ends the run
						// through the catch block.
						if (50 == -1697933585 * ScriptState.callDepth)
						{
							if (guard != 893836510)
							{
								return;
							}

							throw new RuntimeException();
						}

						// The callee's arguments are the topmost entries of each stack: with two
						// int arguments and the int pointer at 5, entries 3 and 4 become int
						// locals 0 and 1 and the pointer drops to 3. A count of zero copies
						// nothing.
						Script callee = ScriptLoader.load(operands[pc], -462890904);
						int[] calleeInts = new int[1297220457 * callee.localIntCount];
						Object[] calleeObjects = new Object[1312216275 * callee.localObjectCount];
						long[] calleeLongs = new long[callee.localLongCount * 5974067];
						if (callee.intArgumentCount * -1728581283 >= 0)
						{
							if (guard != 893836510)
							{
								throw new IllegalStateException();
							}

							System.arraycopy(ScriptState.intStack, -1782215105 * ScriptState.intPointer - callee.intArgumentCount * -1728581283 + 0, calleeInts, 0, callee.intArgumentCount * -1728581283);
						}

						if (callee.objectArgumentCount * -1844867495 >= 0)
						{
							if (guard != 893836510)
							{
								throw new IllegalStateException();
							}

							System.arraycopy(ScriptState.stringStack, -316255961 * Record.stackPointer - -1844867495 * callee.objectArgumentCount + 0, calleeObjects, 0, callee.objectArgumentCount * -1844867495);
						}

						if (-1148873369 * callee.longArgumentCount >= 0)
						{
							System.arraycopy(ScriptState.longStack, 618504673 * ObjectStackPointer.longPointer - -1148873369 * callee.longArgumentCount + 0, calleeLongs, 0, -1148873369 * callee.longArgumentCount);
						}

						ScriptState.intPointer -= 275796323 * callee.intArgumentCount;
						Record.stackPointer -= callee.objectArgumentCount * 1450562687;
						ObjectStackPointer.longPointer -= callee.longArgumentCount * 555987015;
						// The caller's script, pc and locals are saved so opcode 21 can restore
						// them; pc then restarts at -1 so the callee begins at instruction 0.
						ScriptFrame frame = new ScriptFrame();
						frame.script = current;
						frame.pc = 1312297183 * pc;
						frame.intLocals = ScriptIntLocals.values;
						frame.objectLocals = ScriptObjectLocals.values;
						frame.longLocals = ScriptState.longLocals;
						ScriptState.frames[(ScriptState.callDepth -= 1328523249) * -1697933585 - 1] = frame;
						client.prepareScript(callee);
						current = callee;
						opcodes = current.opcodes;
						operands = current.intOperands;
						client.scriptPc = -1;
						pc = -1;
						ScriptIntLocals.values = calleeInts;
						ScriptObjectLocals.values = calleeObjects;
						ScriptState.longLocals = calleeLongs;
					}
					else if (42 == opcode)
					{
						if (guard != 893836510)
						{
							return;
						}

						// Opcodes 42 and 43 get and set client int variables, 51 and 52 long ones,
						// and 49 and 50 object ones, each keyed by the operand.
						ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ClientVars.instance.getInt(operands[pc], -92620707);
					}
					else if (43 == opcode)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						ClientVars.instance.setInt(operands[pc], ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], 1459047395);
					}
					else if (51 == opcode)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						ScriptState.longStack[(ObjectStackPointer.longPointer -= 2110365151) * 618504673 - 1] = ClientVars.instance.getLong(operands[pc], -1848745445);
					}
					else if (52 == opcode)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						ClientVars.instance.setLong(operands[pc], ScriptState.longStack[(ObjectStackPointer.longPointer -= -2110365151) * 618504673]);
					}
					else if (44 == opcode)
					{
						if (guard != 893836510)
						{
							return;
						}

						// The operand packs the object-local slot in its high 16 bits and the
						// element type character in the low 16: 196713, which is 3 << 16 | 105,
						// makes an int array in slot 3. The length is popped and must be 0 to
						// 5000, or the run fails.
						int arrayId = operands[pc] >> 16;
						int typeChar = operands[pc] & 0xffff;
						int length = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
						if (length >= 0)
						{
							if (guard != 893836510)
							{
								throw new IllegalStateException();
							}

							if (length <= 5000)
							{
								// 's' (115) gives a string array of empty strings, 'i' (105) and
								// '1' (49) int arrays of 0, and any other type character an int
								// array of -1.
								if (typeChar == 115)
								{
									if (guard != 893836510)
									{
										throw new IllegalStateException();
									}

									ScriptObjectLocals.values[arrayId] = new DataArray(ArrayKind.STRING, "", length, length);
									continue;
								}

								if (105 != typeChar)
								{
									if (guard != 893836510)
									{
										throw new IllegalStateException();
									}

									if (typeChar != 49)
									{
										ScriptObjectLocals.values[arrayId] = new DataArray(ArrayKind.INT, Integer.valueOf(-1), length, length);
										continue;
									}

									if (guard != 893836510)
									{
										throw new IllegalStateException();
									}
								}

								ScriptObjectLocals.values[arrayId] = new DataArray(ArrayKind.INT, Integer.valueOf(0), length, length);
								continue;
							}

							if (guard != 893836510)
							{
								throw new IllegalStateException();
							}
						}

						throw new RuntimeException();
					}
					else if (45 == opcode)
					{
						if (guard != 893836510)
						{
							return;
						}

						// Opcode 45 resolves the array from the operand slot, pops an index,
						// range-checks it and pushes the element onto the stack matching the array
						// kind; strings go to the object stack.
						DataArray array = ArrayResolver.resolve(operands[pc], ScriptObjectLocals.values[operands[pc]], (byte) -81);
						int index = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
						ArrayBounds.check(array, index, (byte) 60);
						if (array.kind == ArrayKind.INT)
						{
							if (guard != 893836510)
							{
								throw new IllegalStateException();
							}

							ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = array.getInts(-671256619)[index];
							continue;
						}

						if (ArrayKind.LONG == array.kind)
						{
							if (guard != 893836510)
							{
								throw new IllegalStateException();
							}

							ScriptState.longStack[(ObjectStackPointer.longPointer -= 2110365151) * 618504673 - 1] = array.getLongs(-1649660309)[index];
							continue;
						}

						ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = array.getStringArray((byte) 73)[index];
					}
					else if (46 == opcode)
					{
						// Opcode 46 writes an element and fails on an array that is not writable.
						// For int arrays two ints are popped together, the lower being the index
						// and the upper the value; long and string arrays pop the index from the
						// int stack and the value from their own stack.
						DataArray array = ArrayResolver.resolve(operands[pc], ScriptObjectLocals.values[operands[pc]], (byte) -58);
						if (!array.writable)
						{
							throw new RuntimeException();
						}

						if (ArrayKind.INT == array.kind)
						{
							if (guard != 893836510)
							{
								throw new IllegalStateException();
							}

							ScriptState.intPointer -= 1813431166;
							int index = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
							ArrayBounds.check(array, index, (byte) 6);
							array.getInts(-2080711444)[index] = ScriptState.intStack[ScriptState.intPointer * -1782215105 + 1];
						}
						else if (ArrayKind.LONG == array.kind)
						{
							if (guard != 893836510)
							{
								throw new IllegalStateException();
							}

							int index = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
							ArrayBounds.check(array, index, (byte) 32);
							array.getLongs(1244114725)[index] = ScriptState.longStack[(ObjectStackPointer.longPointer -= -2110365151) * 618504673];
						}
						else
						{
							int index = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
							ArrayBounds.check(array, index, (byte) 48);
							array.getStringArray((byte) 97)[index] = ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
						}

						// Set after any successful write of the three kinds, so readers can tell
						// the array changed.
						array.modified = true;
					}
					else if (opcode == 49)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						Object value = ClientVars.instance.getObject(operands[pc], -2135613393);
						ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = value;
					}
					else if (50 == opcode)
					{
						ClientVars.instance.setObject(operands[pc], ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], (byte) -9);
					}
					else if (opcode == 60)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						// Opcode 60 pops an int and looks it up in this script's switch table
						// chosen by the operand; a match jumps by the case offset, and no match
						// falls through to the next instruction.
						SwitchCase match = (SwitchCase) current.switchTables[operands[pc]].get(ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105]);
						if (match != null)
						{
							if (guard != 893836510)
							{
								return;
							}

							pc = client.scriptPc = pc + match.offset;
						}
					}
					else if (63 == opcode)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						// Opcode 63 pushes null onto the object stack.
						ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = null;
					}
					else if (61 == opcode)
					{
						// Opcode 61 pushes this instruction's long operand; 62 drops the top long;
						// 66 and 67 move longs between the stack and the long locals.
						ScriptState.longStack[(ObjectStackPointer.longPointer -= 2110365151) * 618504673 - 1] = current.getLongOperand(pc, (short) 8221);
					}
					else if (opcode == 62)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						ObjectStackPointer.longPointer -= -2110365151;
					}
					else if (opcode == 66)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						ScriptState.longStack[(ObjectStackPointer.longPointer -= 2110365151) * 618504673 - 1] = ScriptState.longLocals[operands[pc]];
					}
					else if (67 == opcode)
					{
						if (guard != 893836510)
						{
							throw new IllegalStateException();
						}

						ScriptState.longLocals[operands[pc]] = ScriptState.longStack[(ObjectStackPointer.longPointer -= -2110365151) * 618504673];
					}
					else if (74 == opcode)
					{
						if (guard != 893836510)
						{
							return;
						}

						// Opcodes 74 and 76 push the looked-up value, or -1 when the lookup yields
						// null.
						Integer value = ScriptTables.shared.lookup(operands[pc], 642253227);
						if (value == null)
						{
							if (guard != 893836510)
							{
								throw new IllegalStateException();
							}

							ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
						}
						else
						{
							ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = value;
						}
					}
					else if (opcode == 76)
					{
						Integer value = ScriptLookups.primary.lookup(operands[pc], (byte) 0);
						if (value == null)
						{
							ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
						}
						else
						{
							ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = value;
						}
					}
					else
					{
						// Any other opcode below 100 is unknown and fails the run.
						throw new IllegalStateException();
					}
				}
			}
			catch (Exception e)
			{
				failed = 1;
				// The report names the current script, then each caller from innermost to
				// outermost, then the last opcode fetched: if A called B and B failed on opcode
				// 40, it reads "B A 40".
				StringBuilder builder = new StringBuilder(30);
				builder.append("").append(current.label).append(" ");
				for (int depth = ScriptState.callDepth * -1697933585 - 1; depth >= 0; depth--)
				{
					if (guard != 893836510)
					{
						throw new IllegalStateException();
					}

					builder.append("").append(ScriptState.frames[depth].script.label).append(" ");
				}

				builder.append("").append(opcode);
				ErrorReporter.report(builder.toString(), e, 559938664);
			}
			finally
			{
				// Runs on every exit, normal return or failure; queued messages move into
				// MessageLog in queue order until the queue is empty.
				while (!ScriptState.pendingMessages.isEmpty())
				{
					if (guard != 893836510)
					{
						throw new IllegalStateException();
					}

					QueuedMessage message = (QueuedMessage) ScriptState.pendingMessages.remove(0);
					MessageLog.addMessage(QueuedMessage.getType(message, -933989098), message.getName(736958526), QueuedMessage.getText(message, (byte) 59), message.getExtra(558215743), "", -2071669070);
				}

				// A refresh requested during the run happens once here; the flag is cleared before
				// refreshing.
				if (ScriptState.refreshPending)
				{
					if (guard != 893836510)
					{
						throw new IllegalStateException();
					}

					ScriptState.refreshPending = false;
					InterfaceRefresher.refresh(-1658732802);
				}

				// Only runs that did not fail can warn, and only when warnOps is positive and the
				// count reached it.
				if (failed == 0 && warnOps > 0 && -1834737347 * ScriptState.opCount >= warnOps)
				{
					if (guard != 893836510)
					{
						throw new IllegalStateException();
					}

					ErrorReporter.report("Warning: Script " + current.id + " finished at op count " + ScriptState.opCount * -1834737347 + " of max " + maxOps, null, 374056233);
				}
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "gm.aq(" + ')');
		}
	}

	/**
	 * Forwards to setBlockedFlagAlt, which ORs 0x200000 at world x,y; the int it passes is
	 * ignored.
	 */
	public void setBlockedFlagAt(int x, int y)
	{
		this.setBlockedFlagAlt(x, y, 899177671);
	}

	public void setBlockedFlagScaled(int x, int y)
	{
		int localX = x - this.baseX * -423407843;
		int localY = y - -1449739955 * this.baseY;
		this.flags[localX][localY] |= 0x200000;
	}

	public void setTileFlagScaled(int x, int y)
	{
		int localX = x - this.baseX * -423407843;
		int localY = y - -1449739955 * this.baseY;
		this.flags[localX][localY] |= 0x40000;
	}

	/**
	 * Row count of the grid's bounds; getSizeYOf returns the same value.
	 */
	public int getSizeYAlt(int unused)
	{
		try
		{
			return this.sizeY * 1039654007;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "gm.an(" + ')');
		}
	}

	/**
	 * Base X through the same product every translation uses; getBaseX and getBaseXOf return the
	 * same value.
	 */
	public int getBaseXAlt(int unused)
	{
		try
		{
			return -423407843 * this.baseX;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "gm.aj(" + ')');
		}
	}

	public int getBaseX(int unused)
	{
		try
		{
			return -423407843 * this.baseX;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "gm.az(" + ')');
		}
	}

	/**
	 * Same inner-area test as isInBounds on local indices, without the key check.
	 */
	boolean isInnerBounds(int x, int y)
	{
		return x >= 1 && x < -1054921879 * this.sizeX - 5 && y >= 1 && y < 1039654007 * this.sizeY - 5;
	}

	/**
	 * Applies the same wall table as addWallFlagsOf, bit for bit, through addFlags;
	 * removeWallFlags undoes it.
	 */
	public static void addWallFlagsRect(CollisionMap map, int x, int y, int shape, int rotation, boolean large)
	{
		int localX = x - map.baseX * -423407843;
		int localY = y - map.baseY * -1449739955;
		if (shape == 0)
		{
			if (rotation == 0)
			{
				map.addFlags(localX, localY, 128, -1778829944);
				map.addFlags(localX - 1, localY, 8, -1778829944);
			}

			if (rotation == 1)
			{
				map.addFlags(localX, localY, 2, -1778829944);
				map.addFlags(localX, localY + 1, 32, -1778829944);
			}

			if (rotation == 2)
			{
				map.addFlags(localX, localY, 8, -1778829944);
				map.addFlags(localX + 1, localY, 128, -1778829944);
			}

			if (rotation == 3)
			{
				map.addFlags(localX, localY, 32, -1778829944);
				map.addFlags(localX, localY - 1, 2, -1778829944);
			}
		}

		if (shape == 1 || shape == 3)
		{
			if (rotation == 0)
			{
				map.addFlags(localX, localY, 1, -1778829944);
				map.addFlags(localX - 1, 1 + localY, 16, -1778829944);
			}

			if (1 == rotation)
			{
				map.addFlags(localX, localY, 4, -1778829944);
				map.addFlags(1 + localX, localY + 1, 64, -1778829944);
			}

			if (rotation == 2)
			{
				map.addFlags(localX, localY, 16, -1778829944);
				map.addFlags(localX + 1, localY - 1, 1, -1778829944);
			}

			if (3 == rotation)
			{
				map.addFlags(localX, localY, 64, -1778829944);
				map.addFlags(localX - 1, localY - 1, 4, -1778829944);
			}
		}

		if (shape == 2)
		{
			if (rotation == 0)
			{
				map.addFlags(localX, localY, 130, -1778829944);
				map.addFlags(localX - 1, localY, 8, -1778829944);
				map.addFlags(localX, localY + 1, 32, -1778829944);
			}

			if (1 == rotation)
			{
				map.addFlags(localX, localY, 10, -1778829944);
				map.addFlags(localX, localY + 1, 32, -1778829944);
				map.addFlags(localX + 1, localY, 128, -1778829944);
			}

			if (2 == rotation)
			{
				map.addFlags(localX, localY, 40, -1778829944);
				map.addFlags(localX + 1, localY, 128, -1778829944);
				map.addFlags(localX, localY - 1, 2, -1778829944);
			}

			if (rotation == 3)
			{
				map.addFlags(localX, localY, 160, -1778829944);
				map.addFlags(localX, localY - 1, 2, -1778829944);
				map.addFlags(localX - 1, localY, 8, -1778829944);
			}
		}

		if (large)
		{
			if (shape == 0)
			{
				if (0 == rotation)
				{
					map.addFlags(localX, localY, 65536, -1778829944);
					map.addFlags(localX - 1, localY, 4096, -1778829944);
				}

				if (rotation == 1)
				{
					map.addFlags(localX, localY, 1024, -1778829944);
					map.addFlags(localX, 1 + localY, 16384, -1778829944);
				}

				if (rotation == 2)
				{
					map.addFlags(localX, localY, 4096, -1778829944);
					map.addFlags(1 + localX, localY, 65536, -1778829944);
				}

				if (rotation == 3)
				{
					map.addFlags(localX, localY, 16384, -1778829944);
					map.addFlags(localX, localY - 1, 1024, -1778829944);
				}
			}

			if (shape == 1 || 3 == shape)
			{
				if (0 == rotation)
				{
					map.addFlags(localX, localY, 512, -1778829944);
					map.addFlags(localX - 1, 1 + localY, 8192, -1778829944);
				}

				if (1 == rotation)
				{
					map.addFlags(localX, localY, 2048, -1778829944);
					map.addFlags(localX + 1, 1 + localY, 32768, -1778829944);
				}

				if (2 == rotation)
				{
					map.addFlags(localX, localY, 8192, -1778829944);
					map.addFlags(localX + 1, localY - 1, 512, -1778829944);
				}

				if (3 == rotation)
				{
					map.addFlags(localX, localY, 32768, -1778829944);
					map.addFlags(localX - 1, localY - 1, 2048, -1778829944);
				}
			}

			if (2 == shape)
			{
				if (rotation == 0)
				{
					map.addFlags(localX, localY, 66560, -1778829944);
					map.addFlags(localX - 1, localY, 4096, -1778829944);
					map.addFlags(localX, 1 + localY, 16384, -1778829944);
				}

				if (rotation == 1)
				{
					map.addFlags(localX, localY, 5120, -1778829944);
					map.addFlags(localX, 1 + localY, 16384, -1778829944);
					map.addFlags(localX + 1, localY, 65536, -1778829944);
				}

				if (rotation == 2)
				{
					map.addFlags(localX, localY, 20480, -1778829944);
					map.addFlags(1 + localX, localY, 65536, -1778829944);
					map.addFlags(localX, localY - 1, 1024, -1778829944);
				}

				if (rotation == 3)
				{
					map.addFlags(localX, localY, 81920, -1778829944);
					map.addFlags(localX, localY - 1, 1024, -1778829944);
					map.addFlags(localX - 1, localY, 4096, -1778829944);
				}
			}
		}

	}

	/**
	 * Local-index AND-NOT; out-of-range indices are rethrown through ExceptionWrapper. The last
	 * argument is ignored.
	 */
	void clearFlagsLocal(int x, int y, int mask, int unused)
	{
		try
		{
			this.flags[x][y] &= ~mask;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "gm.ak(" + ')');
		}
	}

	void addFlagBitsAt(int x, int y, int bits)
	{
		this.flags[x][y] |= bits;
	}

	/**
	 * Rotation-0 rectangle fill with key -88, below 37, so addFlagRectCore's checks pass.
	 */
	public void addFlagRectC(int x, int y, int width, int height, boolean large)
	{
		this.addFlagRectCore(x, y, width, height, 0, large, (byte) -88);
	}

	/**
	 * ORs 0x40000 into the tile at world x,y; clearTileFlag and clearTileFlagOf remove it again.
	 */
	public void setTileFlag(int x, int y, int unused)
	{
		try
		{
			int localX = x - this.baseX * -423407843;
			int localY = y - -1449739955 * this.baseY;
			this.flags[localX][localY] |= 0x40000;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "gm.as(" + ')');
		}
	}

	/**
	 * Rotation-0 rectangle fill with key 27, below 37.
	 */
	public void addFlagRectD(int x, int y, int width, int height, boolean large)
	{
		this.addFlagRectCore(x, y, width, height, 0, large, (byte) 27);
	}

	public static int getBaseXOf(CollisionMap map, int unused)
	{
		if (map == null)
		{
			return map.getSizeYAlt(unused);
		}

		try
		{
			return map.baseX * -423407843;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "gm.an(" + ')');
		}
	}

	public static int getSizeYOf(CollisionMap map, int unused)
	{
		if (map == null)
		{
			map.getBaseXAlt(unused);
		}

		try
		{
			return 1039654007 * map.sizeY;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "gm.aj(" + ')');
		}
	}

	// Finds the next '>' in the text that is not escaped by a backslash
	static int findClosingBracket(String text, int start, byte key)
	{
		try
		{
			int index;
			// 62 is the character code of '>'. For the text a\>b> searched from 0, the '>' at
			// index 2 follows a backslash and is skipped, so 4 is returned; with no unescaped '>'
			// left the loop ends at -1.
			for (index = text.indexOf(62, start); -1 != index; index = text.indexOf(62, index + 1))
			{
				// A key of 8 or less throws as soon as any '>' is found.
				if (key <= 8)
				{
					throw new IllegalStateException();
				}

				// A '>' at index 0 is taken at once, since no character can precede it.
				if (index <= 0 || text.charAt(index - 1) != '\\')
				{
					break;
				}

				if (key <= 8)
				{
					throw new IllegalStateException();
				}
			}

			return index;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "gm.an(" + ')');
		}
	}

	public static boolean isInnerBoundsOf(CollisionMap map, int x, int y)
	{
		if (map == null)
		{
			map.isInnerBounds(x, x);
		}

		// Inner-area test on local indices of the given map, matching isInnerBounds.
		return x >= 1 && x < -1054921879 * map.sizeX - 5 && y >= 1 && y < 1039654007 * map.sizeY - 5;
	}

	/**
	 * Clears, rather than sets, 0x100 (plus 0x20000 when extra) over a rectangle clipped to the
	 * array, with width and height swapped for rotation 1 or 3. setFlagRectScaled, setFlagRectB,
	 * setFlagRectC and setFlagRectD do exactly the same.
	 */
	public void setFlagRect(int startX, int startY, int width, int height, int rotation, boolean extra)
	{
		int flags = BASE_FLAG;
		if (extra)
		{
			flags += 131072;
		}

		int x = startX - -423407843 * this.baseX;
		int y = startY - this.baseY * -1449739955;

		if (rotation == 1 || rotation == 3)
		{
			int tmp = width;
			width = height;
			height = tmp;
		}

		// A footprint starting at local column -2 with width 4 clears only columns 0 and 1; rows
		// are clipped the same way.
		for (int xx = x; xx < x + width; ++xx)
		{
			if (xx >= 0 && xx < this.sizeX * -1054921879)
			{
				for (int yy = y; yy < y + height; ++yy)
				{
					if (yy >= 0 && yy < 1039654007 * this.sizeY)
					{
						clearFlagsOf(this, xx, yy, flags, 2136676484);
					}
				}
			}
		}
	}

	public void setFlagRectScaled(int startX, int startY, int width, int height, int rotation, boolean extra)
	{
		int flags = BASE_FLAG;
		if (extra)
		{
			flags += 131072;
		}

		int x = startX - -423407843 * this.baseX;
		int y = startY - this.baseY * -1449739955;

		if (rotation == 1 || rotation == 3)
		{
			int tmp = width;
			width = height;
			height = tmp;
		}

		for (int xx = x; xx < x + width; ++xx)
		{
			if (xx >= 0 && xx < this.sizeX * -1054921879)
			{
				for (int yy = y; yy < y + height; ++yy)
				{
					if (yy >= 0 && yy < 1039654007 * this.sizeY)
					{
						clearFlagsOf(this, xx, yy, flags, 2116303261);
					}
				}
			}
		}
	}

	public void setTileFlagXY(int x, int y)
	{
		// Static setTileFlagOf on this map; the int it passes is ignored.
		setTileFlagOf(this, x, y, 675213819);
	}

	public void setFlagRectB(int startX, int startY, int width, int height, int rotation, boolean extra)
	{
		int flags = BASE_FLAG;
		if (extra)
		{
			flags += 131072;
		}

		int x = startX - -423407843 * this.baseX;
		int y = startY - this.baseY * -1449739955;

		if (rotation == 1 || rotation == 3)
		{
			int tmp = width;
			width = height;
			height = tmp;
		}

		for (int xx = x; xx < x + width; ++xx)
		{
			if (xx >= 0 && xx < this.sizeX * -1054921879)
			{
				for (int yy = y; yy < y + height; ++yy)
				{
					if (yy >= 0 && yy < 1039654007 * this.sizeY)
					{
						clearFlagsOf(this, xx, yy, flags, 2101882165);
					}
				}
			}
		}
	}

	public void setFlagRectC(int startX, int startY, int width, int height, int rotation, boolean extra)
	{
		int flags = BASE_FLAG;
		if (extra)
		{
			flags += 131072;
		}

		int x = startX - -423407843 * this.baseX;
		int y = startY - this.baseY * -1449739955;

		if (rotation == 1 || rotation == 3)
		{
			int tmp = width;
			width = height;
			height = tmp;
		}

		for (int xx = x; xx < x + width; ++xx)
		{
			if (xx >= 0 && xx < this.sizeX * -1054921879)
			{
				for (int yy = y; yy < y + height; ++yy)
				{
					if (yy >= 0 && yy < 1039654007 * this.sizeY)
					{
						clearFlagsOf(this, xx, yy, flags, 2086997922);
					}
				}
			}
		}
	}

	public void setFlagRectD(int startX, int startY, int width, int height, int rotation, boolean extra)
	{
		int flags = BASE_FLAG;
		if (extra)
		{
			flags += 131072;
		}

		int x = startX - -423407843 * this.baseX;
		int y = startY - this.baseY * -1449739955;

		if (rotation == 1 || rotation == 3)
		{
			int tmp = width;
			width = height;
			height = tmp;
		}

		for (int xx = x; xx < x + width; ++xx)
		{
			if (xx >= 0 && xx < this.sizeX * -1054921879)
			{
				for (int yy = y; yy < y + height; ++yy)
				{
					if (yy >= 0 && yy < 1039654007 * this.sizeY)
					{
						clearFlagsOf(this, xx, yy, flags, 2077435215);
					}
				}
			}
		}
	}

	void clearFlagBitsAt(int x, int y, int mask)
	{
		this.flags[x][y] &= ~mask;
	}

	/**
	 * Translates world x,y to local indices, then clears mask through clearFlagsOf.
	 */
	public void clearFlagsAtBaseOf(int x, int y, int mask)
	{
		clearFlagsOf(this, x - this.baseX * -423407843, y - this.baseY * -1449739955, mask, 2090132093);
	}

	/**
	 * ORs 0x200000 at world x,y; an index outside the array is rethrown through ExceptionWrapper.
	 */
	public void setBlockedFlagAlt(int x, int y, int unused)
	{
		try
		{
			int localX = x - this.baseX * -423407843;
			int localY = y - -1449739955 * this.baseY;
			this.flags[localX][localY] |= 0x200000;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "gm.ao(" + ')');
		}
	}

	/**
	 * Static form of clearFlags: translates by the map's base, then clears mask.
	 */
	public static void clearFlagsRelative(CollisionMap map, int x, int y, int mask)
	{
		clearFlagsOf(map, x - map.baseX * -423407843, y - map.baseY * -1449739955, mask, 2092264258);
	}

	/**
	 * The AND-NOT that every clearing path in this class ends in; x and y are local indices, and
	 * an out-of-range pair is rethrown through ExceptionWrapper. The last argument is ignored.
	 */
	public static void clearFlagsOf(CollisionMap map, int x, int y, int mask, int unused)
	{
		if (map == null)
		{
			map.clearFlagsLocal(x, x, x, x);
			return;
		}

		try
		{
			map.flags[x][y] &= ~mask;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "gm.ak(" + ')');
		}
	}

	/**
	 * Static form of setBlockedFlag: ORs 0x200000 at world x,y of the given map, with no range
	 * check.
	 */
	public static void setBlockedFlagOf(CollisionMap map, int x, int y)
	{
		int localX = x - map.baseX * -423407843;
		int localY = y - -1449739955 * map.baseY;
		map.flags[localX][localY] |= 0x200000;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public boolean isFlagSet(int x, int y, int guard) {
		return false;
	}

	public void setFlag(int x, int y, int value, int guard) {
	}

	public int getWidth(int guard) {
		return 0;
	}

	public static int getHeight(CollisionMap map, int guard) {
		return 0;
	}

	public void removeWall(int xCopy, int yCopy, int shapeBits, int rotation, Object clipFlag, short guard) {
	}

	public void removeObject(int xCopy, int yCopy, int sizeX, int sizeY, int rotation, Object clipFlag, byte guard) {
	}

	public void removeFloorDecoration(int xCopy, int yCopy, int guard) {
	}

	public static void addFloorDecoration(CollisionMap collision, int xCopy, int yCopy, int guard) {
	}

	public void addObject(int xCopy, int yCopy, int sizeX, int sizeY, Object clipFlag, byte guard) {
	}

	public void addWall(int xCopy, int yCopy, int shapeCopy, int orient, Object clipFlag, int guard) {
	}

	public void setBlockedByFloorDecoration(int x, int y) {
	}

	public void addObject(int x, int y, int width, int length, boolean blocksProjectile) {
	}

	public void addWall(int x, int y, int type, int rotation, Object blocksProjectile) {
	}
}
