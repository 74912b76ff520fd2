// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * Item containers by id: 93 is the inventory and 94 the worn equipment, as the project's code reads them.
 */
public enum InventoryID
{
	INVENTORY(93),
	EQUIPMENT(94),
	BANK(95),
	/**
	 * These ids are this stub's own; RuneLite gives these containers the game's ids.
	 */
	BARROWS_REWARD(1001),
	CHAMBERS_OF_XERIC_CHEST(1002),
	THEATRE_OF_BLOOD_CHEST(1003),
	TOA_REWARD_CHEST(1004),
	LUNAR_CHEST(1005),
	FORTIS_COLOSSEUM_REWARD_CHEST(1006),
	WILDERNESS_LOOT_CHEST(1007);

	private final int id;

	InventoryID(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}
}
