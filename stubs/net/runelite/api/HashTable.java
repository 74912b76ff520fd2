// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A hash table of nodes by key.
 */
public interface HashTable<T> extends Iterable<T>
{
	T get(long key);
}
