// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A linked list of nodes.
 */
public interface Deque<T> extends Iterable<T>
{
	void clear();

	void addLast(T object);
}
