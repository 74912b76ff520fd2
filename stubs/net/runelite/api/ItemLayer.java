// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * The pile of items lying on a tile.
 */
public interface ItemLayer
{
	Renderable getBottom();

	Renderable getMiddle();

	Renderable getTop();

	int getHeight();
}
