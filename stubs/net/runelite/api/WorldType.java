// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Kinds of world, each a bit of the world's type mask.
 */
public enum WorldType
{
	MEMBERS(1),
	PVP(1 << 2),
	BOUNTY(1 << 5),
	SKILL_TOTAL(1 << 7),
	HIGH_RISK(1 << 10),
	LAST_MAN_STANDING(1 << 14),
	PVP_ARENA(1 << 30);

	private final int mask;

	WorldType(int mask)
	{
		this.mask = mask;
	}

	public static EnumSet<WorldType> fromMask(int mask)
	{
		EnumSet<WorldType> types = EnumSet.noneOf(WorldType.class);
		for (WorldType type : values())
		{
			if ((mask & type.mask) != 0)
			{
				types.add(type);
			}
		}
		return types;
	}

	public static int toMask(Collection<WorldType> types)
	{
		int mask = 0;
		for (WorldType type : types)
		{
			mask |= type.mask;
		}
		return mask;
	}
}
