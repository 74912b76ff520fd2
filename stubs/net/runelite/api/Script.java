// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A compiled game script.
 */
public interface Script
{
	int[] getInstructions();

	int[] getIntOperands();
}
