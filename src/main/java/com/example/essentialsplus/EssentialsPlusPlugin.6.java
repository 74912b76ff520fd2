package com.example.essentialsplus;
import com.example.essentialsplus.data.AccountData;
import com.example.essentialsplus.data.Snapshot;
import com.example.essentialsplus.loot.LootTrackerStore;
import com.example.essentialsplus.loot.combat.CombatTracker;
import com.example.essentialsplus.loot.gear.FightService;
import com.example.essentialsplus.player.PlayerEquipmentFeature;
import com.example.essentialsplus.player.PlayerHiscoreHistory;
import com.example.essentialsplus.player.PlayerHoverStatsOverlay;
import com.example.essentialsplus.player.PlayerProgressData;
import com.example.essentialsplus.progress.ProgressService;
import com.example.essentialsplus.ui.EssentialsPlusPanel;
import com.example.essentialsplus.ui.TimeFilter;
import com.example.essentialsplus.wiki.WikiApi;
import com.example.essentialsplus.wiki.WikiWindow;
import com.example.essentialsplus.wiki.WikiWindows;
import com.google.gson.Gson;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemComposition;
import net.runelite.api.ItemContainer;
import net.runelite.api.MenuEntry;
import net.runelite.api.NPC;
import net.runelite.api.NPCComposition;
import net.runelite.api.ObjectComposition;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.api.widgets.WidgetUtil;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.config.RuneScapeProfileType;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.game.ItemManager;
import net.runelite.client.game.ItemStack;
import net.runelite.client.game.SpriteManager;
import net.runelite.client.hiscore.HiscoreResult;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.util.AsyncBufferedImage;
import net.runelite.client.util.Text;

import okhttp3.OkHttpClient;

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

	/** Maps an RL container id to the display key, label and category used to group net worth. */
	private static final class ContainerSource
	{
		final int id; final String key; final String label; final WealthCategory category;
		ContainerSource(int id, String key, String label, WealthCategory category)
		{ this.id = id; this.key = key; this.label = label; this.category = category; }
	}

	@Inject private Client client;
	@Inject private ClientThread clientThread;
	@Inject private ItemManager itemManager;
	@Inject private PlayerEquipmentFeature playerEquipmentFeature;
	@Inject private PlayerHiscoreHistory playerHiscoreHistory;
	@Inject private LootTrackerStore lootTrackerStore;
	@Inject private CombatTracker combatTracker;
	@Inject private okhttp3.OkHttpClient okHttpClient;
	@Inject private com.google.gson.Gson gson;
	@Inject private SpriteManager spriteManager;

	private WikiApi wikiApi;
	private FightService fightService;
	private ProgressService progress;
	/** Background executor for wiki and player lookups. */
	private volatile ExecutorService wikiExecutor;
	/** The wiki windows; null while they are not available. */
	private volatile WikiWindows wikiWindows;
	/** Current time filter; supplies the session start for hiscore comparisons. */
	private TimeFilter timeFilter;
	/** Loot-crate pairing: crate name + tick of the open, awaiting the resulting reward stacks. */
	private String pendingCrateName;
	private int pendingCrateTick;
	/** Inventory contents right before the crate open. Compared with the post-open inventory to isolate
	 *  the new items. */
	private java.util.Map<Integer, Integer> invSnapshotBeforeOpen;
	@Inject
	private ConfigManager configManager;

	/** True once the bank container has been observed this session. */
	private boolean bankSeenThisSession;

	/** The side panel. */
	private EssentialsPlusPanel panel;
	/** Set when the bank container changes. */
	private boolean bankUpdated;

	/** {@code bankItemsHidden} tracks whether the bank items are hidden;
	 *  {@code bankMaskDirty} flags a re-apply when the bank item set changes while hidden. */
	private boolean bankItemsHidden;
	private boolean bankMaskDirty;

	/** Last items read per tracked container key. */
	private final Map<String, Map<Integer, Long>> seenContainers = new ConcurrentHashMap<>();
	private static final String[] STAT_SKILLS;
	private static final Map<Integer, Integer> WORN_SLOT_WIDGETS;

	private static final class PlayerProfileView
	{
		final PlayerEquipmentFeature.Snapshot snapshot;
		final HiscoreResult hiscores;
		final boolean failed;
		final long fetchedAt;
		final PlayerProgressData progress;

		PlayerProfileView(PlayerEquipmentFeature.Snapshot snapshot, HiscoreResult hiscores, boolean failed,
			long fetchedAt, PlayerProgressData progress)
		{
			this.snapshot = snapshot;
			this.hiscores = hiscores;
			this.failed = failed;
			this.fetchedAt = fetchedAt;
			this.progress = progress;
		}
	}

	private static final class WikiTarget
	{
		final String type; final int id; final String name; final String menuTarget;
		WikiTarget(String type, int id, String name, String menuTarget)
		{
			this.type = type;
			this.id = id;
			this.name = name;
			this.menuTarget = menuTarget;
		}
	}

	/** Formats value / divisor with one decimal place and the given suffix. */
	private static String compactPlayerDecimal(long value, int divisor, String suffix)
	{
		// Rounds to tenths before splitting, so the last digit can carry: 1,950,000 / 1,000,000
		// gives 19.5, rounded to 20 tenths and printed as "2.0". Zero or negative divisors are not
		// guarded.
		long absoluteTenths = Math.round(Math.abs(value) * 10.0 / divisor);
		// The sign is taken from the original value because the rounding works on the absolute
		// value. Rounding toward zero this way keeps -1.45 and 1.45 symmetric.
		String sign = value < 0 ? "-" : "";
		return sign + (absoluteTenths / 10) + "." + (absoluteTenths % 10) + suffix;
	}

	private static String signedCompactPlayerNumber(long value)
	{
		// Zero and negative values get no "+" prefix; negatives keep the "-" that
		// compactPlayerNumber gives them.
		return (value > 0 ? "+" : "") + compactPlayerNumber(value);
	}

	private static PlayerHoverStatsOverlay.Tone playerDeltaTone(Long delta)
	{
		// A missing delta and a zero delta both render muted, so "no history" and "no change" look
		// the same.
		if (delta == null || delta == 0)
		{
			return PlayerHoverStatsOverlay.Tone.MUTED;
		}
		return delta > 0 ? PlayerHoverStatsOverlay.Tone.POSITIVE : PlayerHoverStatsOverlay.Tone.NEGATIVE;
	}

	private static String playerHistoryKey(String playerName)
	{
		// Null maps to the empty string, so every unnamed lookup shares one history key.
		return playerName == null ? "" : Text.removeTags(playerName).trim().toLowerCase(Locale.ROOT);
	}


	/** Opens (or refreshes) the player-equipment window from a captured snapshot. Looks up hiscores,
	 *  collection progress and boss icons off the EDT, then publishes on the client thread.
	 *  {@code replaceWindow} refreshes an existing window in place; null opens a new one. */
	private void loadPlayerEquipment(PlayerEquipmentFeature.Snapshot snapshot, WikiWindow replaceWindow)
	{
		// The fields are copied once so that every callback compares against the same windows
		// instance. A callback that sees a different wikiWindows knows the windows were replaced
		// or closed and drops its update.
		WikiWindows localWindows = wikiWindows;
		ExecutorService localWikiExecutor = wikiExecutor;
		if (localWindows == null || localWikiExecutor == null || playerEquipmentFeature == null || snapshot == null)
		{
			return;
		}
		final String key = "player-equipment:" + snapshot.name.toLowerCase(java.util.Locale.ROOT);
		final String title = "Stats: " + snapshot.name;
		// A new window starts without high-alchemy prices. A refresh keeps the setting of the
		// window it replaces.
		boolean includeHa = replaceWindow != null && replaceWindow.playerHaPrices();
		// The first render has no hiscores and is flagged as loading, so the window opens at once.
		// It is redrawn when the background lookups finish.
		String initialHtml = playerEquipmentFeature.render(snapshot, null, true, false,
			0L, null, PlayerHiscoreHistory.Range.LAST_VISIT, includeHa, null, playerProgressView(snapshot.name));
		if (replaceWindow == null)
			localWindows.openContent(key, title, initialHtml, snapshot.images);
		else
			localWindows.updateContent(replaceWindow, key, title, initialHtml, snapshot.images);
		localWindows.setPlayerTracked(key, playerHiscoreHistory.isTracked(snapshot.name));
		for (java.awt.image.BufferedImage i : snapshot.images.values())
		{
			if (i instanceof AsyncBufferedImage)
			{
				((AsyncBufferedImage) i).onLoaded(() -> {
					if (wikiWindows == localWindows)
					{
						localWindows.refreshContent(key);
					}
				});
			}
		}
		// The hiscore and progress lookups block on HTTP; keep them and sprite lookups off the EDT.
		localWikiExecutor.execute(() ->
		{
			// The visit is stamped before the lookup, so it is recorded even when hiscores fail.
			playerHiscoreHistory.viewed(snapshot.name, System.currentTimeMillis());
			HiscoreResult rr = null;
			boolean failed = false;
			try { rr = playerEquipmentFeature.lookupHiscores(snapshot.name); }
			catch (Exception ex) { failed = true; log.debug("player hiscores lookup for {} failed: {}", snapshot.name, ex.getMessage()); }
			final HiscoreResult result = rr;
			final boolean lookupFailed = failed;
			final long fetchedAt = System.currentTimeMillis();
			// Collection data is cached per player; a failed fetch is remembered as unavailable.
			PlayerProgressData freshProgress = cachedPlayerProgress(snapshot.name);
			if (freshProgress == null)
			{
				try { freshProgress = PlayerProgressData.fetch(snapshot.name, okHttpClient, gson); }
				catch (Exception ex)
				{
					freshProgress = PlayerProgressData.unavailable(
						"RuneProfile could not be reached. Try again later.", System.currentTimeMillis());
					log.debug("player progress lookup for {} failed: {}", snapshot.name, ex.getMessage());
				}
				rememberPlayerProgress(snapshot.name, freshProgress);
			}
			final PlayerProgressData progress = freshProgress;
			if (result != null)
			{
				// History is written only for a successful lookup, so a failure never overwrites
				// the previous comparison point.
				playerHiscoreHistory.record(snapshot.name, result, fetchedAt,
					PlayerHiscoreHistory.Range.LAST_VISIT);
			}
			// Boss-kill sprites resolve asynchronously via SpriteManager; publish once all have arrived.
			java.util.List<PlayerEquipmentFeature.BossKill> kills = playerEquipmentFeature.getBossKills(result);
			java.util.List<PlayerEquipmentFeature.BossKill> withSprites = new java.util.ArrayList<>();
			// Only kills with a positive sprite id are awaited. Counting the others would keep the
			// pending counter from ever reaching zero, and the window would never publish.
			for (PlayerEquipmentFeature.BossKill k : kills) if (k.skill.getSpriteId() > 0) withSprites.add(k);
			Runnable publish = () -> clientThread.invoke(() ->
			{
				if (wikiWindows == localWindows)
				{
					playerEquipmentFeature.addProgressImages(snapshot, progress);
					// The counter starts at 1 as a guard held by this loop. An icon that loads
					// before the loop ends cannot reach zero and refresh early. The guard is
					// released after the loop.
					java.util.concurrent.atomic.AtomicInteger pendingProgressImages =
						new java.util.concurrent.atomic.AtomicInteger(1);
					if (progress != null && progress.available)
					{
						for (PlayerProgressData.CollectionTab tab : progress.collectionTabs)
							for (PlayerProgressData.CollectionPage page : tab.pages)
								for (PlayerProgressData.CollectionItem item : page.items)
								{
									if (item.id <= 0) continue;
									java.awt.image.BufferedImage icon =
										snapshot.images.get(PlayerEquipmentFeature.itemIcon(item.id));
									if (icon instanceof AsyncBufferedImage)
									{
										pendingProgressImages.incrementAndGet();
										((AsyncBufferedImage) icon).onLoaded(() -> {
											// Items with no quantity get a grayscale copy, made
											// once per item id, after the real icon has loaded.
											if (item.quantity <= 0)
											{
												String mutedKey = PlayerEquipmentFeature.mutedItemIcon(item.id);
												if (!snapshot.images.containsKey(mutedKey))
													snapshot.images.put(mutedKey,
														PlayerEquipmentFeature.grayscaleIcon(icon));
											}
											if (pendingProgressImages.decrementAndGet() == 0
												&& wikiWindows == localWindows)
											{
												localWindows.refreshContent(key);
											}
										});
									}
									else if (item.quantity <= 0 && icon != null)
										snapshot.images.put(PlayerEquipmentFeature.mutedItemIcon(item.id),
											PlayerEquipmentFeature.grayscaleIcon(icon));
								}
					}
					// Releases the guard. If every icon had already loaded, the count lands on
					// zero here without a refresh; the updateContent below covers that case.
					pendingProgressImages.decrementAndGet();
					rememberPlayerProfile(snapshot.name, new PlayerProfileView(
						snapshot, result, lookupFailed, fetchedAt, progress));
					PlayerHiscoreHistory.Range range = localWindows.playerStatsRange(key);
					PlayerHiscoreHistory.Comparison comparison = playerHiscoreHistory.comparison(
						snapshot.name, range, fetchedAt, timeFilter.getSessionStart());
					localWindows.updateContent(key, title, playerEquipmentFeature.render(snapshot, result, false,
						lookupFailed, fetchedAt, comparison, range,
						localWindows.playerHaPrices(key), progress,
						playerProgressView(snapshot.name)), snapshot.images);
				}
			});
			// With no sprites to wait for, publish runs directly on this executor thread. It still
			// reaches the window only through clientThread.invoke.
			if (withSprites.isEmpty()) { publish.run(); return; }
			java.util.concurrent.atomic.AtomicInteger pending = new java.util.concurrent.atomic.AtomicInteger(withSprites.size());
			for (PlayerEquipmentFeature.BossKill k : withSprites)
			{
				spriteManager.getSpriteAsync(k.skill.getSpriteId(), 0, spr ->
				{
					if (spr != null) snapshot.images.put(PlayerEquipmentFeature.bossIcon(k.skill), spr);
					// The last sprite callback to arrive publishes, whichever thread it runs on. A
					// null sprite still counts down, so one failed sprite cannot block the
					// publish.
					if (pending.decrementAndGet() == 0) publish.run();
				});
			}
		});
	}
	private WikiTarget wikiTarget(MenuEntry entry)
	{
		String kind = null, targetName = null, safeTargetName;
		int targetId = -1;
		switch (entry.getType())
		{
			case EXAMINE_NPC:
				NPC n = entry.getNpc();
				// The transformed composition is preferred so that multi-form NPCs resolve to
				// their current form. The base composition is the fallback.
				if (n != null) { NPCComposition c = n.getTransformedComposition(); if (c == null) c = n.getComposition(); if (c != null) { kind = "npc"; targetId = c.getId(); targetName = c.getName(); } }
				break;
			case EXAMINE_OBJECT:
				ObjectComposition c = client.getObjectDefinition(entry.getIdentifier());
				// An object with impostor ids is resolved to its current impostor, so
				// varbit-driven objects name their visible state.
				if (c != null && c.getImpostorIds() != null && c.getImpostor() != null) c = c.getImpostor();
				if (c != null) { kind = "object"; targetId = c.getId(); targetName = c.getName(); }
				break;
			case EXAMINE_ITEM_GROUND: kind = "item"; targetId = entry.getIdentifier(); break;
			// Any other menu entry that carries an item id is treated as an item lookup.
			default: if (entry.getItemId() > 0) { kind = "item"; targetId = entry.getItemId(); } break;
		}
		if (kind == null || targetId < 0) return null;
		if ("item".equals(kind))
		{
			// Item ids are canonicalized, so noted and placeholder variants map to the base item.
			targetId = itemManager.canonicalize(targetId);
			ItemComposition comp = itemManager.getItemComposition(targetId);
			targetName = comp == null ? null : comp.getName();
		}
		safeTargetName = targetName == null ? null : Text.removeTags(targetName).trim();
		// Names that are empty after stripping tags, or the literal "null", are rejected. Such
		// targets have no wiki page to look up.
		if (safeTargetName == null || safeTargetName.isEmpty() || safeTargetName.equalsIgnoreCase("null")) return null;
		return new WikiTarget(kind, targetId, safeTargetName, entry.getTarget());
	}
	private WikiTarget widgetWikiTarget(MenuEntry entry)
	{
		if (entry.getWidget() == null) return null;
		int componentId = entry.getParam1();
		int interfaceId = WidgetUtil.componentToInterface(componentId);
		String option = Text.removeTags(entry.getOption()).trim();
		String target = Text.removeTags(entry.getTarget()).trim();
		switch (interfaceId)
		{
			case 320:
				int skillChild = WidgetUtil.componentToId(componentId);
				// Child ids from 1 up to the STAT_SKILLS length map to skills by index minus one.
				// The one listed component falls back to the general "Skills" topic.
				String skill = skillChild >= 1 && skillChild <= STAT_SKILLS.length ? STAT_SKILLS[skillChild - 1]
					: (componentId == 20971545 ? "Skills" : null);
				return skill == null ? null : new WikiTarget(null, -1, skill, "<col=ff9040>" + skill + "</col>");
			case 387:
				int itemId = entry.getItemId();
				Integer worn = WORN_SLOT_WIDGETS.get(componentId);
				// When the menu entry has no item id, the worn item is read from the equipment
				// container at the slot mapped to this widget.
				if (itemId <= 0 && worn != null)
				{
					ItemContainer equipment = client.getItemContainer(94);
					Item item = equipment == null ? null : equipment.getItem(worn);
					itemId = item == null ? -1 : item.getId();
				}
				if (itemId <= 0) return null;
				itemId = itemManager.canonicalize(itemId);
				ItemComposition comp = itemManager.getItemComposition(itemId);
				String itemName = comp == null ? null : Text.removeTags(comp.getName()).trim();
				if (itemName == null || itemName.isEmpty() || itemName.equalsIgnoreCase("null")) return null;
				return new WikiTarget("item", itemId, itemName, "<col=ff9040>" + itemName + "</col>");
			case 541:
				// Only this component range is accepted; every other widget on the interface
				// yields no target.
				if (componentId < 35454985 || componentId > 35455014) return null;
				String prayer = target.isEmpty() ? Text.removeTags(entry.getWidget().getName()).trim() : target;
				return prayer.isEmpty() ? null : new WikiTarget(null, -1, prayer, "<col=ff9040>" + prayer + "</col>");
			case 593:
				String combatTopic;
				if (componentId == 38862880) combatTopic = "Auto Retaliate";
				else if (componentId == 38862886 || componentId == 38862887) combatTopic = "Special attacks";
				else combatTopic = "Combat Options";
				// The menu text falls back from the target to the option, then to the topic
				// itself, so the label is never empty.
				String combatTarget = target.isEmpty() ? option : target;
				return new WikiTarget(null, -1, combatTopic,
					"<col=ff9040>" + (combatTarget.isEmpty() ? combatTopic : combatTarget) + "</col>");
			default:
				return null;
		}
	}

	/** Opens the wiki for a target; game targets are first resolved to a page off the EDT. */
	private void lookupWiki(WikiTarget target)
	{
		// Topics with no type open directly by name, with no entity lookup.
		if (target.type == null) // free-text / pinned topic: no game object to identify
		{
			WikiWindows w = wikiWindows;
			if (w != null) w.open(target.name, null);
			return;
		}
		// Off the EDT: the entity lookup is an HTTP round trip.
		ExecutorService e = wikiExecutor;
		if (e == null) return;
		e.execute(() ->
		{
			// If the lookup fails or the URL cannot be parsed, the plain target name is used as
			// the page title, so a window still opens.
			String title = target.name, anchor = null;
			try
			{
				WikiWindow.Target t = WikiWindow.parseWikiUrl(wikiApi.lookup(target.type, target.id, target.name));
				if (t != null) { title = t.title; anchor = t.anchor; }
			}
			catch (Exception ex) { log.debug("wiki lookup for {} failed: {}", target.name, ex.getMessage()); }
			WikiWindows nw = wikiWindows;
			if (nw != null) nw.open(title, anchor);
		});
	}

	// --- Wiki recent titles / window bounds (stored in config) ---

	public java.util.List<String> getWikiRecent()
	{
		String raw = configManager.getConfiguration("essentialsplus", "wikiRecent");
		java.util.List<String> out = new java.util.ArrayList<>();
		// Entries are stored joined by "|", so a title that contains "|" would split into two
		// entries.
		if (raw != null) for (String t : raw.split("\\|")) if (!t.trim().isEmpty()) out.add(t.trim());
		return out;
	}

	private void addWikiRecent(String title)
	{
		java.util.List<String> r = getWikiRecent();
		// Duplicates are removed case-insensitively before the title is put at the front. The list
		// is then capped at the 10 most recent titles.
		r.removeIf(t -> t.equalsIgnoreCase(title));
		r.add(0, title);
		while (r.size() > 10) r.remove(r.size() - 1);
		configManager.setConfiguration("essentialsplus", "wikiRecent", String.join("|", r));
		EssentialsPlusPanel p = panel; if (p != null) p.refreshWikiLater();
	}

	private java.awt.Rectangle loadWikiBounds()
	{
		String raw = configManager.getConfiguration("essentialsplus", "wikiBounds");
		if (raw == null) return null;
		String[] p = raw.split(",");
		try
		{
			// Anything other than exactly four integers counts as no saved bounds, and the default
			// placement applies.
			if (p.length != 4) return null;
			return new java.awt.Rectangle(Integer.parseInt(p[0]), Integer.parseInt(p[1]),
				Integer.parseInt(p[2]), Integer.parseInt(p[3]));
		}
		catch (NumberFormatException e) { return null; }
	}

	private void saveWikiBounds(java.awt.Rectangle b)
	{
		configManager.setConfiguration("essentialsplus", "wikiBounds",
			b.x + "," + b.y + "," + b.width + "," + b.height);
	}

	/** Stable per-account key. Standard profiles use the hash alone; other profile types append
	 *  the type so they keep separate data. */
	public static String accountKey(long accountHash, RuneScapeProfileType profileType)
	{
		String base = String.valueOf(accountHash);
		// For example, hash 123 on a standard profile gives "123", and hash 123 on a beta profile
		// gives "123-beta".
		return (profileType == null || profileType == RuneScapeProfileType.STANDARD)
			? base : base + "-" + profileType.name().toLowerCase();
	}

	/** Routes container changes to the trackers, pairs crate opens with the items they gave, and
	 *  stores tracked containers onto the active account before flagging a refresh. */
	@Subscribe
	public void onItemContainerChanged(ItemContainerChanged event)
	{
		if (combatTracker != null) combatTracker.onItemContainerChanged(event);
		if (fightService != null) fightService.onContainerChanged();
		// The bank changed while its items are hidden: re-apply the mask.
		int containerId = event.getContainerId();
		// Container 95 is only marked dirty here; the mask is re-applied elsewhere.
		if (containerId == 95 && bankItemsHidden)
		{
			bankMaskDirty = true;
		}

		if (containerId == InventoryID.INVENTORY.getId() && pendingCrateName != null)
		{
			// Inventory changes are credited to the crate only within 4 ticks of the open. After
			// that window the pending crate is dropped without recording anything.
			if (client.getTickCount() - pendingCrateTick <= 4)
			{
				ItemContainer inv = event.getItemContainer();
				java.util.Map<Integer, Integer> newInv = new java.util.HashMap<>();
				if (inv != null) for (net.runelite.api.Item item : inv.getItems())
				{
					// Stacks are merged per item id, so the same item spread over several slots is
					// compared as one total.
					if (item != null && item.getId() > 0 && item.getQuantity() > 0) newInv.merge(item.getId(), item.getQuantity(), Integer::sum);
				}
				java.util.List<net.runelite.client.game.ItemStack> loot = new java.util.ArrayList<>();
				if (invSnapshotBeforeOpen != null)
				{
					for (java.util.Map.Entry<Integer, Integer> entry : newInv.entrySet())
					{
						int id = entry.getKey();
						int qty1 = entry.getValue();
						int qty0 = invSnapshotBeforeOpen.getOrDefault(id, 0);
						// Only increases count as loot. Items that were used up or unchanged are
						// ignored, and nothing is recorded without a pre-open snapshot.
						if (qty1 > qty0) loot.add(new net.runelite.client.game.ItemStack(id, qty1 - qty0));
					}
				}
				if (!loot.isEmpty()) lootTrackerStore.addLoot(pendingCrateName, "EVENT", loot, 1, itemManager, client.getTickCount());
			}
			// The pairing is cleared after the first inventory change, whether or not it produced
			// loot, so a crate is recorded at most once.
			pendingCrateName = null;
			invSnapshotBeforeOpen = null;
		}
		checkChestContainers(event);
		trackBankAndContainers(containerId, event.getItemContainer());

		for (ContainerSource s : CONTAINERS)
		{
			if (s.id == containerId)
			{
				ItemContainer c = event.getItemContainer();
				if (c != null)
				{
					Map<Integer, Long> added = readContainer(c);
					seenContainers.put(s.key, added);
					// Persist whichever container just updated onto the active account.
					AccountData ad = activeAccount();
					if (ad != null)
					{
						ad.containers.put(s.key, added);
						if (s.category == WealthCategory.BANK)
						{
							ad.bankKnown = true;
							bankUpdated = true;
							bankSeenThisSession = true;
							// A direct bank read replaces any pending bank deltas, because the
							// real contents are now known.
							if (ad.bankPending != null && !ad.bankPending.isEmpty())
								ad.bankPending = new java.util.HashMap<>();
						}
					}
				}
				// The bank flags are set even when the container is null or there is no active
				// account.
				if (s.category == WealthCategory.BANK) { bankUpdated = true; bankSeenThisSession = true; }
				// Equipment changes get an urgent refresh; every other tracked container waits for
				// the normal dirty refresh.
				if (s.category == WealthCategory.EQUIPMENT) markUrgent(); else markDirty();
				// Each container id maps to at most one source, so the loop stops at the first
				// match.
				return;
			}
		}
	}
}
