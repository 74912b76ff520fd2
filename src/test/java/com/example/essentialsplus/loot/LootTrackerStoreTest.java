/*
 * Exercises LootTrackerStore: NPC loot added per source, a repeated report on the same tick
 * ignored, change listeners counted, the store saved to JSON and reloaded into a fresh store from
 * the same file, and an amount of -1 counted as one kill. ITEMS is a fixed ItemManager also used
 * by CombatTrackerTest.
 */
package com.example.essentialsplus.loot;

import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import net.runelite.api.ItemComposition;
import net.runelite.client.game.ItemManager;
import net.runelite.client.game.ItemStack;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Loot events become per-source records; one kill reported by several events counts once. */
public class LootTrackerStoreTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Coins are worth 1 gp, bones 100 gp. */
	static final ItemManager ITEMS = new ItemManager()
	{
		@Override
		public int getItemPrice(int itemID)
		{
			// Item 995 is priced at 1 gp each and every other id at 100 gp.
			return itemID == 995 ? 1 : 100;
		}

		@Override
		public ItemComposition getItemComposition(int itemId)
		{
			String name = itemId == 995 ? "Coins" : "Bones";
			// The definition answers only getName; every other method returns null.
			return (ItemComposition) Proxy.newProxyInstance(ItemComposition.class.getClassLoader(),
				new Class<?>[]{ItemComposition.class}, (p, m, a) -> m.getName().equals("getName") ? name : null);
		}
	};

	@Test
	public void npcLootBecomesRecord()
	{
		File file = new File(folder.getRoot(), "loot.json");
		LootTrackerStore store = new LootTrackerStore(new Gson(), file);
		// A one-element array acts as the counter, because the lambda can only capture effectively
		// final locals.
		int[] changes = {0};
		store.addChangeListener(() -> changes[0]++);
		List<ItemStack> drop = Arrays.asList(new ItemStack(995, 10), new ItemStack(526, 1));

		// The last argument is the tick: the second call repeats tick 100 and is ignored, while
		// the third, at 104, counts.
		store.addLoot("Goblin", "NPC", drop, 1, ITEMS, 100);
		// The same kill reported by a second event on the same tick.
		store.addLoot("Goblin", "NPC", drop, 1, ITEMS, 100);
		store.addLoot("Goblin", "NPC", drop, 1, ITEMS, 104);

		LootRecord r = store.getRecord("Goblin");
		Assert.assertEquals(2, r.getKills());
		Assert.assertEquals(20, r.getItems().get(995).getQuantity());
		// Worked: two kills of (10 coins × 1 gp + 1 bone × 100 gp) give 20 + 200 = 220.
		Assert.assertEquals(20 + 2 * 100, r.getTotalValue());
		// The ignored repeat fires no listener, so two adds give two changes.
		Assert.assertEquals(2, changes[0]);

		store.save();
		// A new store over the same file starts empty until load reads what save wrote.
		LootTrackerStore reloaded = new LootTrackerStore(new Gson(), file);
		reloaded.load();
		Assert.assertEquals(220, reloaded.getRecord("Goblin").getTotalValue());
		Assert.assertEquals(2, reloaded.getRecord("Goblin").getKills());
	}

	@Test
	public void unknownAmountCountsOneKill()
	{
		LootTrackerStore store = new LootTrackerStore(new Gson(), new File(folder.getRoot(), "loot.json"));
		// An amount of -1 still records one kill for the source.
		store.addLoot("Doom of Mokhaiotl", "EVENT", Arrays.asList(new ItemStack(995, 5)), -1, ITEMS, 7);
		Assert.assertEquals(1, store.getRecord("Doom of Mokhaiotl").getKills());
	}
}
