/*
 * Drives the Essentials Plus plug-in through a PluginHarness that starts it as the host would and
 * exposes its injector, event bus, client and plug-in. Each test sets client state (skill XP,
 * varbits, structs, enums, widgets), logs in with a fixed account hash and fills item containers
 * by id. It then advances ticks and calls settle before reading the plug-in's stores, trackers or
 * callback results. The hash's decimal string also names the files under the harness data folder,
 * so the @After step stops the harness and then deletes the account, item, skill, currency and
 * export files for that key.
 */
package com.example.essentialsplus;

import com.example.essentialsplus.currency.Currency;
import com.example.essentialsplus.data.AccountData;
import com.example.essentialsplus.data.ItemRow;
import com.example.essentialsplus.progress.ProgressService;
import com.example.essentialsplus.ui.EssentialsPlusPanel;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.runelite.api.EnumComposition;
import net.runelite.api.GrandExchangeOffer;
import net.runelite.api.GrandExchangeOfferState;
import net.runelite.api.Skill;
import net.runelite.api.StructComposition;
import net.runelite.api.events.GrandExchangeOfferChanged;
import net.runelite.api.events.StatChanged;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.ui.NavigationButton;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * One test per Essentials Plus feature: the plug-in is started as the host starts it and
 * fed the client state and events a game would give.
 */
public class EssentialsPlusPluginTest
{
	/**
	 * The account hash used at login; its decimal form KEY is the store key and the base of the
	 * saved file names.
	 */
	private static final long HASH = 7_770_002L;
	private static final String KEY = String.valueOf(HASH);
	private PluginHarness host;

	@Before
	public void start() throws Exception
	{
		host = new PluginHarness();
	}

	@After
	public void stop() throws Exception
	{
		host.stop();
		File dir = PluginHarness.dataDir();
		// Export names combine the player name with today's date, matching the path that
		// csvExportWritesTimeline reads.
		String export = "export/Tester-" + LocalDate.now();
		for (File f : new File[] {new File(dir, KEY + ".json"), new File(dir, KEY + ".items.json"),
			new File(dir, "skills/" + KEY + ".json"), new File(dir, "currencies/" + KEY + ".json"),
			new File(dir, export + "-timeline.csv"), new File(dir, export + "-items.csv")})
		{
			// File.delete returns false for a file that was never written, so tests that save
			// nothing still tear down quietly.
			f.delete();
		}
	}

	/** Logs in with a bank, an inventory and worn items and lets the valuation run. */
	private AccountData loggedInWithItems() throws Exception
	{
		host.login(HASH, "Tester");
		// The values after the container id are pairs of item id and quantity: container 95 gets
		// the coins and one 4151, 93 gets ten 385, and 94 gets one 1127.
		host.container(95, 995, 1_000_000, 4151, 1);
		host.container(93, 385, 10);
		host.container(94, 1127, 1);
		// Eight ticks and then settle let the valuation finish before the store is read by KEY.
		host.ticks(8);
		host.settle();
		return host.plugin.getStore().get(KEY);
	}

	@Test
	public void sidePanelShowsOverviewCards() throws Exception
	{
		NavigationButton button = host.injector.getInstance(ClientToolbar.class).getNavigationButtons().stream()
			.filter(b -> "Essentials Plus".equals(b.getTooltip())).findFirst().orElse(null);
		Assert.assertNotNull(button);
		Assert.assertTrue(button.getPanel() instanceof EssentialsPlusPanel);
		Set<String> types = new HashSet<>();
		// Walks the whole Swing tree and collects simple class names, so the assert can name the
		// cards without importing them.
		collect(button.getPanel(), types);
		Assert.assertTrue(types.toString(), types.containsAll(List.of("AccountCard", "LootSummaryCard", "SkillsCard", "Segmented")));
	}

	private static void collect(Component c, Set<String> types)
	{
		types.add(c.getClass().getSimpleName());
		if (c instanceof Container)
		{
			for (Component child : ((Container) c).getComponents())
			{
				collect(child, types);
			}
		}
	}

	@Test
	public void tickValuesContainersAndSavesAccount() throws Exception
	{
		AccountData acc = loggedInWithItems();
		// 1,000,000 coins + 1,450,000 for the whip + 10 × 1,000 + 38,500 = 2,498,500.
		Assert.assertEquals(1_000_000L + 1_450_000L + 10 * 1_000L + 38_500L, acc.currentTotal());
		Assert.assertTrue(new File(PluginHarness.dataDir(), KEY + ".json").isFile());
	}

	@Test
	public void itemsViewListsValuedBankRows() throws Exception
	{
		AccountData acc = loggedInWithItems();
		CompletableFuture<List<ItemRow>> rows = new CompletableFuture<>();
		// Rows come back through a callback, so a future with a five-second timeout turns them
		// into a value the test can read.
		host.plugin.loadItems(List.of(acc), "bank", rows::complete);
		ItemRow whip = rows.get(5, TimeUnit.SECONDS).stream().filter(r -> r.id == 4151).findFirst().orElse(null);
		Assert.assertNotNull(whip);
		Assert.assertEquals(1_450_000L, whip.value);
		Assert.assertEquals(4151, acc.topItems.get(0).id);
	}

	@Test
	public void csvExportWritesTimeline() throws Exception
	{
		AccountData acc = loggedInWithItems();
		// Readings right after login are not recorded; a later change adds a history point.
		host.ticks(5);
		// Dropping from ten to nine of 385 after the post-login ticks is the later change that
		// adds a history point.
		host.container(93, 385, 9);
		host.ticks(5);
		host.settle();
		CompletableFuture<Void> done = new CompletableFuture<>();
		host.plugin.exportCsv(List.of(acc), () -> done.complete(null));
		done.get(5, TimeUnit.SECONDS);
		File csv = new File(PluginHarness.dataDir(), "export/Tester-" + LocalDate.now() + "-timeline.csv");
		List<String> lines = Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8);
		// The file must start with its header and hold at least one data row.
		Assert.assertTrue(lines.get(0).startsWith("time,epoch_ms,resolution"));
		Assert.assertTrue(lines.size() > 1);
	}

	@Test
	public void geBuysCountTowardTheBuyLimit() throws Exception
	{
		AccountData acc = loggedInWithItems();
		// Two updates to slot 0 of the same offer report 5 and then 8 bought. The count must be 8,
		// not 5 + 8 = 13, so each update's cumulative quantity replaces the previous one.
		offer(5);
		offer(8);
		// 70 is passed as the item's limit; the formatted line must show both the bought count and
		// the limit.
		String line = EssentialsPlusPlugin.formatBuyLimitLine(host.plugin.getBuyLimitInfo(acc, 4151, 70));
		Assert.assertEquals(8, acc.getBuyLimitInfo(4151, 70, System.currentTimeMillis()).bought);
		Assert.assertTrue(line, line.contains("8") && line.contains("70"));
	}

	private void offer(int bought)
	{
		GrandExchangeOfferChanged e = new GrandExchangeOfferChanged();
		e.setSlot(0);
		// The amount spent is consistent with the quantity bought: bought × 1,500,000.
		e.setOffer(PluginHarness.stub(GrandExchangeOffer.class, "getItemId", 4151, "getPrice", 1_500_000,
			"getTotalQuantity", 10, "getQuantitySold", bought, "getSpent", bought * 1_500_000,
			"getState", GrandExchangeOfferState.BUYING));
		host.eventBus.post(e);
	}

	@Test
	public void xpIsRecordedPerAccount() throws Exception
	{
		// XP is set before login so that the first reading already has it.
		host.client.setSkillExperience(Skill.HITPOINTS, 1154);
		host.client.setSkillExperience(Skill.ATTACK, 5_000);
		host.login(HASH, "Tester");
		host.eventBus.post(new StatChanged(Skill.ATTACK, 5_000, 20, 20));
		host.ticks(5);
		host.settle();
		Assert.assertNotNull(host.plugin.getSkillStore().get(KEY));
		Assert.assertNotNull(host.plugin.getSkillStore().get(KEY).latest());
	}

	@Test
	public void varbitCurrencyIsTracked() throws Exception
	{
		// The slayer currency's varbit holds 250 before login; after the ticks the tracker's
		// history must report exactly that amount.
		host.client.setVarbitValue(Currency.SLAYER.id, 250);
		host.login(HASH, "Tester");
		host.ticks(12);
		host.settle();
		Assert.assertEquals(250, host.plugin.getCurrencyTracker().history().amount(Currency.SLAYER));
	}

	@Test
	public void diaryTierCompletesFromItsVarbit() throws Exception
	{
		host.client.setVarbitValue(4458, 1); // Ardougne easy complete
		host.login(HASH, "Tester");
		host.ticks(4);
		host.settle();
		ProgressService progress = host.plugin.getProgress();
		// Tier 0 of the first listed diary must count as done, and it must be the only done tier.
		Assert.assertTrue(progress.isTierDone(ProgressService.DIARIES.get(0), 0));
		Assert.assertEquals(1, progress.diaryTiersDone());
	}

	@Test
	public void collectionLogItemsComeFromTheLogContainer() throws Exception
	{
		// Five tabs (structs 471-475), one page each; the first page holds the whip and the godsword.
		for (int t = 0; t < 5; t++)
		{
			// Each tab struct 471+t points to enum 9000+t, which lists page struct 9100+t; that
			// page points to item enum 9200+t. Page 0 lists two items and the other four pages one
			// each, giving a total of 6.
			host.client.structs.put(471 + t, PluginHarness.stub(StructComposition.class, "getIntValue", 9000 + t));
			host.client.enums.put(9000 + t, PluginHarness.stub(EnumComposition.class, "getIntVals", new int[] {9100 + t}));
			host.client.structs.put(9100 + t, PluginHarness.stub(StructComposition.class,
				"getIntValue", 9200 + t, "getStringValue", "Page " + t));
			host.client.enums.put(9200 + t, PluginHarness.stub(EnumComposition.class,
				"getIntVals", t == 0 ? new int[] {4151, 11802} : new int[] {385 + t}));
		}
		host.client.enums.put(3721, PluginHarness.stub(EnumComposition.class));
		host.login(HASH, "Tester");
		host.ticks(1);
		// Only 4151 appears in container 620, so one item is obtained.
		host.container(620, 4151, 1);
		host.ticks(1);
		host.settle();
		Assert.assertTrue(host.plugin.getCollectionLog().isObtained(4151));
		Assert.assertEquals(1, host.plugin.getCollectionLog().obtainedItems());
		Assert.assertEquals(6, host.plugin.getCollectionLog().totalItems());
	}

	@Test
	public void savedLayoutMasksOtherBankItems() throws Exception
	{
		loggedInWithItems();
		CompletableFuture<String> saved = new CompletableFuture<>();
		// Saves the current worn items and inventory as the layout "Melee"; the result arrives
		// through the callback.
		host.plugin.saveEquipmentAndInventory("Melee", saved::complete);
		saved.get(5, TimeUnit.SECONDS);
		Assert.assertEquals(List.of("Melee"), host.plugin.getSavedEquipmentLayoutNames());

		// The bank's item widgets, one per slot: coins, whip, a shark (in the layout's inventory).
		host.container(95, 995, 1_000_000, 4151, 1, 385, 5);
		List<net.runelite.api.widgets.Widget> slots = new ArrayList<>();
		for (int i = 0; i < 3; i++)
		{
			slots.add(PluginHarness.stub(net.runelite.api.widgets.Widget.class, "getOriginalHeight", 32));
		}
		host.client.setWidget(786444, PluginHarness.stub(net.runelite.api.widgets.Widget.class,
			"getChildren", slots.toArray(new net.runelite.api.widgets.Widget[0])));
		CompletableFuture<String> shown = new CompletableFuture<>();
		host.plugin.showSavedEquipmentLayout("Melee", shown::complete);
		// Only the shark is in the layout, so the message must report 1 matching: the coins and
		// whip slots are hidden and the shark slot stays visible.
		Assert.assertTrue(shown.get(5, TimeUnit.SECONDS), shown.get().contains("1 matching"));
		Assert.assertTrue(slots.get(0).isHidden());
		Assert.assertTrue(slots.get(1).isHidden());
		Assert.assertFalse(slots.get(2).isHidden());
	}
}
