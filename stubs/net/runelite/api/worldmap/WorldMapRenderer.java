// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.worldmap;

/**
 * The world map's renderer and its loaded regions.
 */
public interface WorldMapRenderer
{
	boolean isLoaded();

	WorldMapRegion[][] getMapRegions();
}
