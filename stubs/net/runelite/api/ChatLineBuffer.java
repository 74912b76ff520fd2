// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * The chat lines of one chat type.
 */
public interface ChatLineBuffer
{
	MessageNode[] getLines();

	void removeMessageNode(MessageNode node);
}
