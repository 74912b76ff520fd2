// Stand-in for the host client's item stats, written from the project's callers.
package net.runelite.client.game;

import lombok.Value;

@Value
public class ItemStats
{
	boolean equipable;
	double weight;
	int geLimit;
	ItemEquipmentStats equipment;
}
