// Stand-in for the host client's world type conversion, written from the project's callers.
package net.runelite.client.util;

import java.util.EnumSet;
import net.runelite.api.WorldType;

public class WorldUtil
{
	/** The client's world types of the world list's types, matched by name. */
	public static EnumSet<WorldType> toWorldTypes(EnumSet<net.runelite.http.api.worlds.WorldType> apiTypes)
	{
		EnumSet<WorldType> types = EnumSet.noneOf(WorldType.class);
		for (net.runelite.http.api.worlds.WorldType apiType : apiTypes)
		{
			for (WorldType type : WorldType.values())
			{
				// Unmatched names are skipped here; RuneLite uses valueOf, which would throw.
				if (type.name().equals(apiType.name()))
				{
					types.add(type);
				}
			}
		}
		return types;
	}
}
