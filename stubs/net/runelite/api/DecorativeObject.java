// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A decoration on a wall.
 */
public interface DecorativeObject extends TileObject
{
	Renderable getRenderable();

	Renderable getRenderable2();

	int getXOffset();

	int getYOffset();

	int getXOffset2();

	int getYOffset2();
}
