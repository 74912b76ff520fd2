// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * One slot of an item container.
 */
@Getter
@EqualsAndHashCode
@ToString
public class Item
{
	private final int id;
	private final int quantity;

	public Item(int id, int quantity)
	{
		this.id = id;
		this.quantity = quantity;
	}
}
