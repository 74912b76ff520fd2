// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.coords;

import lombok.Getter;

/**
 * A rectangle of tiles on one plane, with its south-west corner at (x, y).
 */
@Getter
public class WorldArea
{
	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private final int plane;

	public WorldArea(int x, int y, int width, int height, int plane)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.plane = plane;
	}

	/**
	 * Chebyshev distance in tiles between the closest tiles of both areas; 0 when they overlap.
	 */
	public int distanceTo(WorldArea other)
	{
		if (other.plane != plane)
		{
			return Integer.MAX_VALUE;
		}
		int dx = gap(x, width, other.x, other.width);
		int dy = gap(y, height, other.y, other.height);
		return Math.max(dx, dy);
	}

	public int distanceTo(WorldPoint point)
	{
		return distanceTo(new WorldArea(point.getX(), point.getY(), 1, 1, point.getPlane()));
	}

	private static int gap(int start, int size, int otherStart, int otherSize)
	{
		if (otherStart >= start + size)
		{
			return otherStart - (start + size - 1);
		}
		if (start >= otherStart + otherSize)
		{
			return start - (otherStart + otherSize - 1);
		}
		return 0;
	}

	/**
	 * Whether the other area is next to this one on a side (not diagonally), as melee reach needs.
	 */
	public boolean isInMeleeDistance(WorldArea other)
	{
		if (other == null || other.plane != plane)
		{
			return false;
		}
		int dx = gap(x, width, other.x, other.width);
		int dy = gap(y, height, other.y, other.height);
		return dx + dy == 1;
	}
}
