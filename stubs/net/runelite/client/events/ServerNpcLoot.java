// Stand-in for the host client's server-reported NPC loot event, written from the project's callers.
package net.runelite.client.events;

import java.util.Collection;
import lombok.Value;
import net.runelite.api.NPCComposition;
import net.runelite.client.game.ItemStack;

@Value
public class ServerNpcLoot
{
	NPCComposition composition;
	Collection<ItemStack> items;
}
