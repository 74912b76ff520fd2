// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A wall on a tile edge.
 */
public interface WallObject extends TileObject
{
	int getOrientationA();

	int getOrientationB();

	Renderable getRenderable1();

	Renderable getRenderable2();
}
