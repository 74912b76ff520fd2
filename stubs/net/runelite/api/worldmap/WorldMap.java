// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.worldmap;

/**
 * The world map interface.
 */
public interface WorldMap
{
	float getWorldMapZoom();
}
