// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * The collision flags of one plane of the scene.
 */
public interface CollisionData
{
	int[][] getFlags();
}
