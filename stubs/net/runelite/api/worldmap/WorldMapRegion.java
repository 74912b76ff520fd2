// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.worldmap;

import java.util.Collection;

/**
 * One region of the world map.
 */
public interface WorldMapRegion
{
	Collection<WorldMapIcon> getMapIcons();
}
