// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A hash table of nodes by hash.
 */
public interface IterableHashTable<T extends Node>
{
	T get(long hash);

	void put(Node node, long hash);
}
