// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A player on a chat list, with the world they are on.
 */
public interface ChatPlayer extends Nameable
{
	int getWorld();
}
