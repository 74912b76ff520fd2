// Stand-in for the host client's world list, written from the project's callers.
package net.runelite.http.api.worlds;

import java.util.ArrayList;
import java.util.List;
import lombok.Data;

@Data
public class WorldResult
{
	private List<World> worlds = new ArrayList<>();

	/** The world with the id, or null when the list has none. */
	public World findWorld(int worldNum)
	{
		for (World world : worlds)
		{
			if (world.getId() == worldNum)
			{
				return world;
			}
		}
		return null;
	}
}
