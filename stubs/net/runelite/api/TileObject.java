// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

/**
 * An object placed on a tile.
 */
public interface TileObject
{
	int getId();

	WorldPoint getWorldLocation();

	LocalPoint getLocalLocation();

	int getZ();

	Shape getClickbox();

	Polygon getCanvasTilePoly();

	Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset);

	long getHash();

	int getX();

	int getY();

	int getPlane();

	Point getCanvasLocation();

	Point getCanvasLocation(int zOffset);

	Point getMinimapLocation();

	boolean isOpShown(int op);

	String getOpOverride(int op);

	WorldView getWorldView();
}
