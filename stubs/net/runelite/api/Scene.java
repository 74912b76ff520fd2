// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * The loaded part of the world.
 */
public interface Scene
{
	Tile[][][] getTiles();

	Tile[][][] getExtendedTiles();

	int[][][] getTileHeights();

	byte[][][] getExtendedTileSettings();

	int getBaseX();

	int getBaseY();

	boolean isInstance();

	int getWorldViewId();

	int getDrawDistance();
}
