// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.Tile;
import net.runelite.api.TileItem;

/**
 * Posted when the quantity of an item on the ground changes.
 */
@Value
public class ItemQuantityChanged
{
	TileItem item;
	Tile tile;
	int oldQuantity;
	int newQuantity;
}
