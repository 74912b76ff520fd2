// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A node of the client's linked lists and hash tables.
 */
public interface Node
{
	Node getNext();

	Node getPrevious();

	long getHash();
}
