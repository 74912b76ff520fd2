// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A view of the world (the top-level one holds the main scene).
 */
public interface WorldView
{
	Scene getScene();

	boolean isInstance();

	int getBaseX();

	int getBaseY();

	int getId();

	int getPlane();

	int getTileHeight(int x, int y, int plane);
}
