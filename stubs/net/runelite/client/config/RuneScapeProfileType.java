// Stand-in for the host client's account profile type, written from the project's callers.
package net.runelite.client.config;

import java.util.EnumSet;
import net.runelite.api.Client;
import net.runelite.api.WorldType;

/**
 * The kind of world an account plays on; data of each kind is kept apart.
 */
public enum RuneScapeProfileType
{
	STANDARD,
	BETA,
	SEASONAL,
	DEADMAN,
	TOURNAMENT;

	public static RuneScapeProfileType getCurrent(Client client)
	{
		EnumSet<WorldType> types = client.getWorldType();
		if (types == null)
		{
			return STANDARD;
		}
		for (WorldType type : types)
		{
			switch (type.name())
			{
				case "BETA_WORLD":
					return BETA;
				case "SEASONAL":
					return SEASONAL;
				case "DEADMAN":
					return DEADMAN;
				case "TOURNAMENT_WORLD":
					return TOURNAMENT;
			}
		}
		return STANDARD;
	}
}
