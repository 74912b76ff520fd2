// Stand-in for the host client's loot tracker event, written from the project's callers.
package net.runelite.client.plugins.loottracker;

import java.util.Collection;
import lombok.AllArgsConstructor;
import lombok.Data;
import net.runelite.client.game.ItemStack;
import net.runelite.http.api.loottracker.LootRecordType;

@Data
@AllArgsConstructor
public class LootReceived
{
	private String name;
	private int combatLevel;
	private LootRecordType type;
	private Collection<ItemStack> items;
	private int amount;
	private Object metadata;
}
