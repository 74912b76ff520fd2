// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A game struct: params by id.
 */
public interface StructComposition
{
	int getIntValue(int paramId);

	String getStringValue(int paramId);
}
