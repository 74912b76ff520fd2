// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A scene object definition.
 */
public interface ObjectComposition
{
	String getName();

	String[] getActions();

	int[] getImpostorIds();

	ObjectComposition getImpostor();

	int getId();
}
