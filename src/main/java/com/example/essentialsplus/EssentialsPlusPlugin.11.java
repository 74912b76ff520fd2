package com.example.essentialsplus;

import com.example.essentialsplus.collectionlog.CollectionLogService;
import com.example.essentialsplus.currency.CurrencyTracker;
import com.example.essentialsplus.data.AccountData;
import com.example.essentialsplus.data.GeLimitInfo;
import com.example.essentialsplus.data.ItemLedger;
import com.example.essentialsplus.data.ItemSnapshot;
import com.example.essentialsplus.data.Snapshot;
import com.example.essentialsplus.data.SourceValue;
import com.example.essentialsplus.loot.LootTrackerStore;
import com.example.essentialsplus.loot.combat.CombatTracker;
import com.example.essentialsplus.loot.gear.FightService;
import com.example.essentialsplus.player.PlayerEquipmentFeature;
import com.example.essentialsplus.player.PlayerHiscoreHistory;
import com.example.essentialsplus.player.PlayerProgressData;
import com.example.essentialsplus.progress.ProgressService;
import com.example.essentialsplus.skills.SkillGoals;
import com.example.essentialsplus.skills.SkillStore;
import com.example.essentialsplus.wiki.WikiApi;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;
import javax.swing.SwingUtilities;

import net.runelite.api.Client;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.game.ItemManager;
import net.runelite.client.game.SkillIconManager;
import net.runelite.client.game.SpriteManager;
import net.runelite.client.hiscore.HiscoreResult;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.util.ImageUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PluginDescriptor(
	name = "Essentials Plus",
	description = "Modern plugin suite and overview for wealth, net worth, bank, GE limits, and more",
	tags = {"essentials", "plus", "wiki", "wealth", "net worth", "bank", "gp", "graph", "coffer", "value", "history", "analysis"}
)
public class EssentialsPlusPlugin extends Plugin
{
	private static final Logger log = LoggerFactory.getLogger(EssentialsPlusPlugin.class);

	@Inject private Client client;
	@Inject private ClientThread clientThread;
	@Inject private ItemManager itemManager;
	@Inject private WealthStore store;
	@Inject private LootTrackerStore lootTrackerStore;
	@Inject private CombatTracker combatTracker;
	@Inject private SkillStore skillStore;
	private SkillGoals skillGoals;
	private CurrencyTracker currencyTracker;
	@Inject private SkillIconManager skillIconManager;
	@Inject private SpriteManager spriteManager;
	private WikiApi wikiApi;
	private FightService fightService;
	private CollectionLogService collectionLog;
	private ProgressService progress;

	private volatile java.util.concurrent.ExecutorService wikiExecutor;
	private com.example.essentialsplus.ui.TimeFilter timeFilter;
	private volatile String skillKey;
	@Inject private ScheduledExecutorService executor;
	@Inject private ConfigManager configManager;
	private volatile String activeKey;

	private boolean isGeDetailsBuyOffer(net.runelite.api.widgets.Widget details)
	{
		// With no details widget the offer is treated as a buy, so a buy limit line is still shown
		// by default.
		if (details == null) return true;

		// Explicit "Buy offer" / "Sell offer" text wins over the offer-state lookup; the buy check
		// runs first, so a widget holding both texts counts as a buy.
		if (hasWidgetWithText(details, "Buy offer")) return true;
		if (hasWidgetWithText(details, "Sell offer")) return false;

		int id = getGeDetailsItemId(details);
		if (id > 0)
		{
			net.runelite.api.GrandExchangeOffer[] offers = client.getGrandExchangeOffers();
			if (offers != null)
			{
				for (net.runelite.api.GrandExchangeOffer o : offers)
				{
					// Only the first offer whose canonical item id matches decides; BUYING, BOUGHT
					// and CANCELLED_BUY count as buys and every other state, sell states included,
					// returns false.
					if (o != null && itemManager.canonicalize(o.getItemId()) == id)
					{
						net.runelite.api.GrandExchangeOfferState state = o.getState();
						return state == net.runelite.api.GrandExchangeOfferState.BUYING ||
							   state == net.runelite.api.GrandExchangeOfferState.BOUGHT ||
							   state == net.runelite.api.GrandExchangeOfferState.CANCELLED_BUY;
					}
				}
			}
		}

		// Reaching here means no text, item id or matching offer was found, so the default is
		// again a buy.
		return true;
	}

	private int getGeDetailsItemId(net.runelite.api.widgets.Widget details)
	{
		// 1. Check varp 1151 first
		int varp = client.getVarpValue(1151);
		if (varp > 0) return varp;

		// 2. Scan children 15-25 of the GE interface (group 465)
		for (int c = 15; c <= 25; c++)
		{
			net.runelite.api.widgets.Widget w = client.getWidget(465, c);
			if (w != null)
			{
				int id = findItemIdInWidget(w);
				if (id > 0) return id;
			}
		}

		// 3. Deep scan the details widget
		if (details != null)
		{
			int id = findItemIdInWidget(details);
			if (id > 0) return id;

			// 4. Name-based matching fallback
			net.runelite.api.GrandExchangeOffer[] offers = client.getGrandExchangeOffers();
			if (offers != null)
			{
				for (net.runelite.api.GrandExchangeOffer o : offers)
				{
					if (o != null && o.getItemId() > 0)
					{
						net.runelite.api.ItemComposition comp = itemManager.getItemComposition(o.getItemId());
						if (comp != null && hasWidgetWithText(details, comp.getName()))
						{
							return o.getItemId();
						}
					}
				}
			}
		}
		// -1 means no item could be identified; callers test for id > 0.
		return -1;
	}

	// Depth-first search returning the first positive item id found, checking the widget itself,
	// then children, dynamic, nested and static children in that order.
	private static int findItemIdInWidget(net.runelite.api.widgets.Widget root)
	{
		if (root == null) return -1;
		if (root.getItemId() > 0) return root.getItemId();

		net.runelite.api.widgets.Widget[] children = root.getChildren();
		if (children != null)
		{
			for (net.runelite.api.widgets.Widget c : children)
			{
				int id = findItemIdInWidget(c);
				if (id > 0) return id;
			}
		}
		net.runelite.api.widgets.Widget[] dynamic = root.getDynamicChildren();
		if (dynamic != null)
		{
			for (net.runelite.api.widgets.Widget c : dynamic)
			{
				int id = findItemIdInWidget(c);
				if (id > 0) return id;
			}
		}
		net.runelite.api.widgets.Widget[] nested = root.getNestedChildren();
		if (nested != null)
		{
			for (net.runelite.api.widgets.Widget c : nested)
			{
				int id = findItemIdInWidget(c);
				if (id > 0) return id;
			}
		}
		net.runelite.api.widgets.Widget[] stat = root.getStaticChildren();
		if (stat != null)
		{
			for (net.runelite.api.widgets.Widget c : stat)
			{
				int id = findItemIdInWidget(c);
				if (id > 0) return id;
			}
		}
		return -1;
	}

	// Case-insensitive substring search over the same four child lists; null root or null text
	// gives false.
	private static boolean hasWidgetWithText(net.runelite.api.widgets.Widget root, String textToFind)
	{
		if (root == null || textToFind == null) return false;
		String txt = root.getText();
		if (txt != null && txt.toLowerCase().contains(textToFind.toLowerCase())) return true;

		net.runelite.api.widgets.Widget[] children = root.getChildren();
		if (children != null)
		{
			for (net.runelite.api.widgets.Widget c : children)
			{
				if (hasWidgetWithText(c, textToFind)) return true;
			}
		}
		net.runelite.api.widgets.Widget[] dynamic = root.getDynamicChildren();
		if (dynamic != null)
		{
			for (net.runelite.api.widgets.Widget c : dynamic)
			{
				if (hasWidgetWithText(c, textToFind)) return true;
			}
		}
		net.runelite.api.widgets.Widget[] nested = root.getNestedChildren();
		if (nested != null)
		{
			for (net.runelite.api.widgets.Widget c : nested)
			{
				if (hasWidgetWithText(c, textToFind)) return true;
			}
		}
		net.runelite.api.widgets.Widget[] stat = root.getStaticChildren();
		if (stat != null)
		{
			for (net.runelite.api.widgets.Widget c : stat)
			{
				if (hasWidgetWithText(c, textToFind)) return true;
			}
		}
		return false;
	}

	// The account's own record is used only while its window is active; otherwise the reset time
	// stored under the "grandexchange" profile config group for this item is consulted.
	public GeLimitInfo getBuyLimitInfo(AccountData acc, int itemId, int itemGeLimit)
	{
		long now = System.currentTimeMillis();
		if (acc != null)
		{
			GeLimitInfo info = acc.getBuyLimitInfo(itemId, itemGeLimit, now);
			if (info.windowActive)
			{
				return info;
			}
		}

		try
		{
			Object rlVal = configManager.getRSProfileConfiguration("grandexchange", String.valueOf(itemId), java.time.Instant.class);
			if (rlVal instanceof java.time.Instant)
			{
				java.time.Instant rlReset = (java.time.Instant) rlVal;
				if (rlReset.isAfter(java.time.Instant.now()))
				{
					long resetInMs = java.time.Duration.between(java.time.Instant.now(), rlReset).toMillis();
					int bought = 0;
					// Bought comes from the account's recorded limits even when its window has
					// lapsed, and the config fallback is only used if that count is positive.
					if (acc != null && acc.geBuyLimits != null && acc.geBuyLimits.containsKey(itemId))
					{
						bought = acc.geBuyLimits.get(itemId).bought;
					}
					
					if (bought > 0)
					{
						// With limit 100 and bought 130 this gives 0, never negative; an unknown
						// limit (0 or less) also gives 0 remaining.
						int remaining = Math.max(0, itemGeLimit > 0 ? itemGeLimit - bought : 0);
						return new GeLimitInfo(itemId, itemGeLimit, bought, remaining, resetInMs, true);
					}
				}
			}
		}
		catch (Exception ignored)
		{
		}

		// Inactive result: nothing bought, full limit remaining, no reset time.
		return new GeLimitInfo(itemId, itemGeLimit, 0, itemGeLimit, 0L, false);
	}

	public static String formatBuyLimitLine(GeLimitInfo info)
	{
		if (info == null) return "";

		// Text uses the game's col tags for colouring; counts are formatted with US grouping, e.g.
		// 12,500.
		if (info.limit > 0)
		{
			String formattedBought = String.format(java.util.Locale.US, "%,d", info.bought);
			String formattedLimit = String.format(java.util.Locale.US, "%,d", info.limit);
			String formattedRemaining = String.format(java.util.Locale.US, "%,d", info.remaining);

			// When exhausted the line shows limit / limit rather than the bought count, so
			// overbuying still reads as the full limit.
			if (info.remaining <= 0 && info.windowActive)
			{
				String time = info.resetInMs > 0 ? " - <col=ffff00>reset in " + formatDuration(info.resetInMs) + "</col>" : "";
				return "<col=ff5050>Buy limit (4h): " + formattedLimit + " / " + formattedLimit + " (0 left)</col>" + time;
			}

			if (info.windowActive && info.resetInMs > 0)
			{
				return "<col=ff981f>Buy limit (4h):</col> <col=ffffff>" + formattedBought + "</col> / <col=ff981f>" + formattedLimit + "</col> <col=70d070>(" + formattedRemaining + " left)</col> - <col=ffff00>reset in " + formatDuration(info.resetInMs) + "</col>";
			}
			else
			{
				// Outside an active window the line always shows 0 bought and the full limit left,
				// whatever bought holds.
				return "<col=ff981f>Buy limit (4h):</col> <col=ffffff>0</col> / <col=ff981f>" + formattedLimit + "</col> <col=70d070>(" + formattedLimit + " left)</col>";
			}
		}
		else if (info.bought > 0)
		{
			String formattedBought = String.format(java.util.Locale.US, "%,d", info.bought);
			String time = info.resetInMs > 0 ? " - <col=ffff00>reset in " + formatDuration(info.resetInMs) + "</col>" : "";
			return "<col=ff981f>Bought in 4h:</col> <col=ffffff>" + formattedBought + "</col>" + time;
		}
		
		return "";
	}

	// Truncates to whole minutes; negatives clamp to 0. E.g. 5,400,000 ms gives "1h 30m" and
	// 90,000,000 ms gives "1d 1h".
	public static String formatDuration(long ms)
	{
		long m = Math.max(0, ms) / 60_000L;
		if (m < 60) return m + "m";
		long h = m / 60;
		if (h < 24) return h + "h " + (m % 60) + "m";
		return (h / 24) + "d " + (h % 24) + "h";
	}

	// Removes every br-separated line mentioning "buy limit" or "bought in 4h", so a tooltip can
	// be re-annotated without stacking duplicate lines.
	public static String stripBuyLimitLine(String text)
	{
		if (text == null || text.isEmpty()) return "";
		String[] lines = text.split("<br>");
		StringBuilder sb = new StringBuilder();
		for (String line : lines)
		{
			String lower = line.toLowerCase();
			if (lower.contains("buy limit") || lower.contains("bought in 4h"))
			{
				continue;
			}
			if (sb.length() > 0) sb.append("<br>");
			sb.append(line);
		}
		return sb.toString();
	}

	// Ledgers and item names are gathered on the client thread, since item lookups need it; the
	// file writing then runs on the background executor and done is posted to the Swing thread
	// even when the export fails.
	public void exportCsv(List<AccountData> accounts, Runnable done)
	{
		clientThread.invokeLater(() ->
		{
			java.util.Set<Integer> ids = new java.util.TreeSet<>();
			java.util.Map<String, ItemLedger> ledgers = new java.util.HashMap<>();
			for (AccountData a : accounts)
			{
				// Only the active account is flagged to the store when loading its ledger.
				ItemLedger l = store.ledger(a.key, a.key.equals(activeKey));
				ledgers.put(a.key, l);
				for (ItemSnapshot s : l.snapshots)
				{
					for (int id : s.ids) ids.add(id);
				}
			}
			java.util.Map<Integer, String> names = new java.util.HashMap<>();
			for (int id : ids) names.put(id, itemName(id));

			executor.execute(() ->
			{
				try
				{
					writeExport(accounts, ledgers, names);
				}
				catch (IOException e)
				{
					log.warn("Wealth tracker: export failed", e);
				}
				if (done != null) SwingUtilities.invokeLater(done);
			});
		});
	}

	private static void writeExport(List<AccountData> accounts, java.util.Map<String, ItemLedger> ledgers, java.util.Map<Integer, String> names) throws IOException
	{
		// Files are named by account name (or key when unnamed) plus today's date, so a second
		// export on the same day overwrites the first.
		File dir = new File(WealthStore.DIR, "export");
		java.nio.file.Files.createDirectories(dir.toPath());
		java.time.format.DateTimeFormatter iso = java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME;
		java.time.ZoneId zone = java.time.ZoneId.systemDefault();
		String date = LocalDate.now().toString();
		for (AccountData a : accounts)
		{
			String base = WealthStore.fileBase(a.name == null ? a.key : a.name) + "-" + date;

			try (PrintWriter w = new PrintWriter(java.nio.file.Files.newBufferedWriter(new File(dir, base + "-timeline.csv").toPath(), java.nio.charset.StandardCharsets.UTF_8)))
			{
				StringBuilder header = new StringBuilder("time,epoch_ms,resolution");
				for (WealthCategory c : WealthCategory.values()) header.append(',').append(c.name().toLowerCase());
				header.append(",total,open,close,low,high");
				w.println(header);
				for (Snapshot s : a.history)
				{
					StringBuilder row = new StringBuilder();
					row.append(java.time.Instant.ofEpochMilli(s.t).atZone(zone).format(iso)).append(',')
							.append(s.t).append(',')
							.append(s.g == null ? "raw" : s.g.equals("h") ? "hour" : "day");
					for (WealthCategory c : WealthCategory.values()) row.append(',').append(s.get(c));
					row.append(',').append(s.total()).append(',')
							.append(s.open()).append(',')
							.append(s.close()).append(',')
							.append(s.low()).append(',')
							.append(s.high());
					w.println(row);
				}
			}

			ItemLedger ledger = ledgers.get(a.key);
			// The items file is skipped for accounts without item snapshots; the timeline file is
			// still written.
			if (ledger == null || ledger.snapshots.isEmpty()) continue;
			try (PrintWriter w = new PrintWriter(java.nio.file.Files.newBufferedWriter(new File(dir, base + "-items.csv").toPath(), java.nio.charset.StandardCharsets.UTF_8)))
			{
				w.println("time,epoch_ms,item_id,item_name,quantity,price,value");
				for (ItemSnapshot s : ledger.snapshots)
				{
					String time = java.time.Instant.ofEpochMilli(s.t).atZone(zone).format(iso);
					for (int i = 0; i < s.ids.length; i++)
					{
						// Item names are quoted with inner quotes doubled, as CSV requires; ids
						// with no name get an empty quoted field.
						String n = names.getOrDefault(s.ids[i], "").replace("\"", "\"\"");
						// The value column is quantity times price as a long, e.g. 3 items at
						// 1,200 gp give 3600.
						w.println(time + ',' + s.t + ',' + s.ids[i] + ",\"" + n + "\"," + s.q[i] + ',' + s.p[i] + ',' + (s.q[i] * s.p[i]));
					}
				}
			}
		}
	}

	// Falls back to a drawn 16x16 icon when the bundled resource is missing or fails to load.
	private static BufferedImage loadIcon()
	{
		try
		{
			BufferedImage img = ImageUtil.loadImageResource(EssentialsPlusPlugin.class, "/com/example/essentialsplus/icon.png");
			if (img != null) return img;
		}
		catch (Exception ignored)
		{
		}
		return createIcon();
	}

	private static BufferedImage createIcon()
	{
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(new Color(35, 35, 42));
		g.fillRoundRect(0, 0, 16, 16, 4, 4);
		g.setColor(new Color(225, 145, 20));
		g.drawRoundRect(0, 0, 15, 15, 4, 4);
		g.setColor(Color.WHITE);
		g.fillRect(3, 4, 2, 8);
		g.fillRect(5, 4, 3, 2);
		g.fillRect(5, 7, 2, 2);
		g.fillRect(5, 10, 3, 2);
		g.setColor(new Color(255, 175, 40));
		g.fillRect(11, 5, 2, 6);
		g.fillRect(9, 7, 6, 2);
		g.dispose();
		return img;
	}

	public ItemManager getItemManager()              { return itemManager; }
	public WealthStore getStore()                    { return store; }
	public LootTrackerStore getLootTrackerStore()    { return lootTrackerStore; }
	public CombatTracker getCombatTracker()          { return combatTracker; }
	public SkillStore getSkillStore()                { return skillStore; }
	public SkillGoals getSkillGoals()                { return skillGoals; }
	public CurrencyTracker getCurrencyTracker()      { return currencyTracker; }
	public SkillIconManager getSkillIconManager()    { return skillIconManager; }
	public SpriteManager getSpriteManager()          { return spriteManager; }
	public WikiApi getWikiApi()                      { return wikiApi; }
	public FightService getFightService()            { return fightService; }
	public CollectionLogService getCollectionLog()   { return collectionLog; }
	public ProgressService getProgress()             { return progress; }
	public java.util.concurrent.ExecutorService getWikiExecutor() { return wikiExecutor; }
	public com.example.essentialsplus.ui.TimeFilter getTimeFilter() { return timeFilter; }
	public String getSkillKey()                      { return skillKey; }
	public String getActiveKey()                     { return activeKey; }
	private static final class PlayerProfileView
	{
		final PlayerEquipmentFeature.Snapshot snapshot;
		final HiscoreResult hiscores;
		final boolean failed;
		final long fetchedAt;
		final PlayerProgressData progress;

		PlayerProfileView(PlayerEquipmentFeature.Snapshot snapshot, HiscoreResult hiscores, boolean failed, long fetchedAt, PlayerProgressData progress)
		{
			this.snapshot = snapshot;
			this.hiscores = hiscores;
			this.failed = failed;
			this.fetchedAt = fetchedAt;
			this.progress = progress;
		}
	}

	private static final class PlayerHoverStatsData
	{
		final HiscoreResult hiscores;
		final long fetchedAt;
		final PlayerHiscoreHistory.Comparison sinceLast;
		final PlayerHiscoreHistory.Comparison daily;
		final PlayerHiscoreHistory.Comparison weekly;
		final long lastAttemptAt;

		PlayerHoverStatsData(
			HiscoreResult hiscores,
			long fetchedAt,
			PlayerHiscoreHistory.Comparison sinceLast,
			PlayerHiscoreHistory.Comparison daily,
			PlayerHiscoreHistory.Comparison weekly,
			long lastAttemptAt)
		{
			this.hiscores = hiscores;
			this.fetchedAt = fetchedAt;
			this.sinceLast = sinceLast;
			this.daily = daily;
			this.weekly = weekly;
			this.lastAttemptAt = lastAttemptAt;
		}
	}

	private static final class WikiTarget
	{
		final String type;
		final int id;
		final String name;
		final String menuTarget;

		WikiTarget(String type, int id, String name, String menuTarget)
		{
			this.type = type;
			this.id = id;
			this.name = name;
			this.menuTarget = menuTarget;
		}
	}

	private static final class SavedEquipmentLayout
	{
		private final int[] equipment;
		private final int[] inventory;

		private SavedEquipmentLayout(int[] equipment, int[] inventory)
		{
			this.equipment = equipment;
			this.inventory = inventory;
		}
	}

	private static final class SavedEquipmentLayouts
	{
		private Map<String, SavedEquipmentLayout> profiles = new LinkedHashMap<>();
	}

	private static final class BankWidgetState
	{
		private final boolean hidden;
		private final int x;
		private final int y;

		private BankWidgetState(boolean hidden, int x, int y)
		{
			this.hidden = hidden;
			this.x = x;
			this.y = y;
		}
	}

	// Accumulates one valuation pass: per-category totals, a labelled breakdown per source, and
	// item quantities merged by canonical id across all sources.
	private final class Valuation
	{
		final long[] values = new long[WealthCategory.COUNT];
		final List<SourceValue> sources = new ArrayList<>();
		final Map<Integer, Long> merged = new HashMap<>();
		final Map<Integer, Long> prices = new HashMap<>();

		long total()
		{
			long sum = 0;
			for (long v : values) sum += v;
			return sum;
		}

		/**
		 * Placeholders are skipped; ids are canonicalized before pricing so noted and unnoted
		 * forms merge into one entry. The source entry is added even when its total is 0.
		 */
		void add(String label, WealthCategory category, Map<Integer, Long> items)
		{
			long total = 0;
			for (Map.Entry<Integer, Long> e : items.entrySet())
			{
				if (isPlaceholder(e.getKey())) continue;
				int id = itemManager.canonicalize(e.getKey());
				long qty = e.getValue();
				// The prices map is passed to price, so each id can be priced once per pass and
				// reused by itemSnapshot.
				total += price(id, prices) * qty;
				merged.merge(id, qty, Long::sum);
			}
			values[category.ordinal()] += total;
			sources.add(new SourceValue(label, category.ordinal(), total));
		}

		void addGp(String label, WealthCategory category, long gp)
		{
			// Zero or negative gp amounts add neither value nor a source entry.
			if (gp <= 0) return;
			values[category.ordinal()] += gp;
			sources.add(new SourceValue(label, category.ordinal(), gp));
		}

		ItemSnapshot itemSnapshot(long t)
		{
			// Sorting by id gives parallel arrays with a stable order, e.g. merged {995=100,
			// 4151=2} becomes ids [995, 4151], q [100, 2].
			TreeMap<Integer, Long> sorted = new TreeMap<>(merged);
			int[] ids = new int[sorted.size()];
			long[] q = new long[sorted.size()];
			long[] p = new long[sorted.size()];
			int i = 0;
			for (Map.Entry<Integer, Long> e : sorted.entrySet())
			{
				ids[i] = e.getKey();
				q[i] = e.getValue();
				p[i] = price(e.getKey(), prices);
				i++;
			}
			return new ItemSnapshot(t, ids, q, p);
		}
	}

	private static final class ContainerSource
	{
		final int id;
		final String key;
		final String label;
		final WealthCategory category;

		ContainerSource(int id, String key, String label, WealthCategory category)
		{
			this.id = id;
			this.key = key;
			this.label = label;
			this.category = category;
		}
	}

}
