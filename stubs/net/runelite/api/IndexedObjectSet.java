// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A set of objects looked up by index.
 */
public interface IndexedObjectSet<T> extends Iterable<T>
{
	T byIndex(int index);
}
