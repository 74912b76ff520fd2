// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A non-player character in the scene.
 */
public interface NPC extends Actor
{
	int getId();

	int getIndex();

	NPCComposition getComposition();

	NPCComposition getTransformedComposition();
}
