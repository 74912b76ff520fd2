// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

import java.awt.Shape;

/**
 * An object lying flat on a tile.
 */
public interface GroundObject extends TileObject
{
	Renderable getRenderable();

	Shape getConvexHull();

	int getConfig();
}
