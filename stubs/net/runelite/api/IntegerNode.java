// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A node holding an int.
 */
public interface IntegerNode
{
	int getValue();

	void setValue(int value);
}
