// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * An item definition.
 */
public interface ItemComposition
{
	String getName();

	int getHaPrice();

	int getPlaceholderTemplateId();

	String[] getInventoryActions();
}
