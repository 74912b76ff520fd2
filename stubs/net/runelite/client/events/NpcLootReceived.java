// Stand-in for the host client's NPC loot event, written from the project's callers.
package net.runelite.client.events;

import java.util.Collection;
import lombok.Value;
import net.runelite.api.NPC;
import net.runelite.client.game.ItemStack;

@Value
public class NpcLootReceived
{
	NPC npc;
	Collection<ItemStack> items;
}
