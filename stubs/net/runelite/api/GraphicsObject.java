// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

/**
 * A spot animation played on a tile.
 */
public interface GraphicsObject
{
	LocalPoint getLocation();

	int getLevel();

	int getId();

	int getZ();

	int getStartCycle();

	boolean finished();

	void setFinished(boolean finished);

	int getAnimationFrame();

	Animation getAnimation();

	WorldView getWorldView();
}
