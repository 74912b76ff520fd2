// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * Something with a display name (friends, ignores, chat members).
 */
public interface Nameable
{
	String getName();

	String getPrevName();
}
