// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A list of nameables (friends, ignores, chat members).
 */
public interface NameableContainer<T extends Nameable>
{
	T[] getMembers();

	T findByName(String name);
}
