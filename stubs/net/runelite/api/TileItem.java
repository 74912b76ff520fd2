// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * An item lying on a tile.
 */
public interface TileItem
{
	int getId();

	int getQuantity();

	int getOwnership();

	boolean isPrivate();

	int getVisibleTime();

	int getDespawnTime();
}
