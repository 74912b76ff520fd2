// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * The experience table: xp needed for each level, up to the virtual level 126.
 */
public final class Experience
{
	public static final int MAX_VIRT_LEVEL = 126;

	private static final int[] XP_FOR_LEVEL = new int[MAX_VIRT_LEVEL];

	static
	{
		// Each level needs a quarter of floor(level + 300 * 2^(level / 7)) more than the one before.
		int points = 0;
		for (int level = 1; level < MAX_VIRT_LEVEL; ++level)
		{
			points += (int) Math.floor(level + 300.0 * Math.pow(2.0, level / 7.0));
			XP_FOR_LEVEL[level] = points / 4;
		}
	}

	private Experience()
	{
	}

	/**
	 * Xp at which the level (1..126) starts.
	 */
	public static int getXpForLevel(int level)
	{
		if (level < 1 || level > MAX_VIRT_LEVEL)
		{
			throw new IllegalArgumentException(level + " is not a valid level");
		}
		return XP_FOR_LEVEL[level - 1];
	}

	/**
	 * The (virtual) level reached with the given xp.
	 */
	public static int getLevelForXp(int xp)
	{
		if (xp < 0)
		{
			throw new IllegalArgumentException("xp must not be negative");
		}
		int level = 1;
		while (level < MAX_VIRT_LEVEL && xp >= XP_FOR_LEVEL[level])
		{
			++level;
		}
		return level;
	}
}
