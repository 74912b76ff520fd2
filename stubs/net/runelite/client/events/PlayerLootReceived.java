// Stand-in for the host client's player loot event, written from the project's callers.
package net.runelite.client.events;

import java.util.Collection;
import lombok.Value;
import net.runelite.api.Player;
import net.runelite.client.game.ItemStack;

@Value
public class PlayerLootReceived
{
	Player player;
	Collection<ItemStack> items;
}
