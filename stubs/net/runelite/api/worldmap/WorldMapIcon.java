// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.worldmap;

import net.runelite.api.coords.WorldPoint;

/**
 * An icon on the world map.
 */
public interface WorldMapIcon
{
	WorldPoint getCoordinate();

	int getType();
}
