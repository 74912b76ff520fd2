// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * An item container (inventory, equipment, bank, ...).
 */
public interface ItemContainer
{
	Item[] getItems();

	int size();

	int count();

	Item getItem(int slot);

	int getId();

	int count(int itemId);

	boolean contains(int itemId);

	int find(int itemId);
}
