// Stand-in for the host client's item stack value, written from the project's callers.
package net.runelite.client.game;

import lombok.Value;

@Value
public class ItemStack
{
	int id;
	int quantity;
}
