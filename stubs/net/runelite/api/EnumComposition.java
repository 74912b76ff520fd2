// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A game enum: int keys to values.
 */
public interface EnumComposition
{
	int[] getIntVals();

	int getIntValue(int key);

	String getStringValue(int key);
}
