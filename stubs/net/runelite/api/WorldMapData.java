// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * The data of a world map area.
 */
public interface WorldMapData
{
	boolean surfaceContainsPosition(int x, int y);
}
