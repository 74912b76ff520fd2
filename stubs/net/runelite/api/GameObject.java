// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A main object of a tile (trees, furnaces, ...).
 */
public interface GameObject extends TileObject
{
	Renderable getRenderable();

	int getOrientation();

	int getModelOrientation();

	int sizeX();

	int sizeY();
}
