// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

import java.awt.Graphics2D;
import java.awt.Shape;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

/**
 * A player or NPC in the scene.
 */
public interface Actor extends Renderable
{
	String getName();

	int getCombatLevel();

	Actor getInteracting();

	int getHealthRatio();

	int getHealthScale();

	WorldPoint getWorldLocation();

	LocalPoint getLocalLocation();

	WorldArea getWorldArea();

	WorldView getWorldView();

	int getOrientation();

	int getAnimation();

	int getPoseAnimation();

	int getWalkAnimation();

	int getWalkRotate180();

	int getWalkRotateLeft();

	int getWalkRotateRight();

	int getRunAnimation();

	boolean isDead();

	int getLogicalHeight();

	Shape getConvexHull();

	Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset);
}
