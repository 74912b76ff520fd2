package com.example.essentialsplus;

import com.example.essentialsplus.collectionlog.CollectionLogService;
import com.example.essentialsplus.currency.CurrencyStore;
import com.example.essentialsplus.currency.CurrencyTracker;
import com.example.essentialsplus.data.AccountData;
import com.example.essentialsplus.helpers.BlastFurnacePanelOverlay;
import com.example.essentialsplus.helpers.DistantGielinorMapWindow;
import com.example.essentialsplus.helpers.KnownTileOverlay;
import com.example.essentialsplus.loot.combat.CombatTracker;
import com.example.essentialsplus.loot.gear.FightService;
import com.example.essentialsplus.progress.ProgressService;
import com.example.essentialsplus.skills.SkillHistory;
import com.example.essentialsplus.skills.SkillStore;
import com.example.essentialsplus.skills.SkillsHudOverlay;
import com.example.essentialsplus.ui.EssentialsPlusPanel;
import com.example.essentialsplus.ui.TimeFilter;
import com.example.essentialsplus.ui.TimeRange;
import com.example.essentialsplus.ui.WealthPanel;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.ItemContainer;
import net.runelite.api.Player;
import net.runelite.api.Scene;
import net.runelite.api.Skill;
import net.runelite.api.WorldView;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.StatChanged;
import net.runelite.api.events.WorldChanged;
import net.runelite.api.widgets.Widget;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.config.RuneScapeProfileType;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.events.OverlayMenuClicked;
import net.runelite.client.game.ItemManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;

@PluginDescriptor(
	name = "Essentials Plus",
	description = "Modern plugin suite and overview for wealth, net worth, bank, GE limits, and more",
	tags = {"essentials", "plus", "wiki", "wealth", "net worth", "bank", "gp", "graph", "coffer", "value", "history", "analysis"}
)
public class EssentialsPlusPlugin extends Plugin
{
	@Inject private Client client;
	@Inject private ClientThread clientThread;
	@Inject private ItemManager itemManager;
	@Inject private EssentialsPlusConfig config;
	@Inject private WealthStore store;
	@Inject private CombatTracker combatTracker;
	@Inject private SkillStore skillStore;
	@Inject private CurrencyStore currencyStore;
	private CurrencyTracker currencyTracker;
	@Inject private SkillsHudOverlay skillsHudOverlay;
	@Inject private BlastFurnacePanelOverlay blastFurnacePanelOverlay;
	@Inject private KnownTileOverlay knownTileOverlay;
	private FightService fightService;
	private CollectionLogService collectionLog;
	private ProgressService progress;
	private TimeFilter timeFilter;
	@Inject private ScheduledExecutorService executor;
	@Inject private ConfigManager configManager;

	private volatile long pinLedgerAt;
	private boolean awaitingLogin = true;
	private boolean bankSeenThisSession;
	private EssentialsPlusPanel panel;
	private DistantGielinorMapWindow distantGielinorMapWindow;
	private volatile String activeKey;
	private boolean dirty = true;
	private int ticksSinceCompute;
	private int quietTicks;
	private int dirtyTicks;
	private boolean urgent;
	private boolean pouchDirty = true;
	private boolean coffersDirty = true;
	private boolean furnaceDirty = true;
	private final long[] cofferCache = new long[3];
	private Map<Integer, Long> furnaceCache = new HashMap<>();
	private int ticksSinceLogin = -1;
	private boolean bankUpdated;
	private volatile boolean bankOpen;
	private volatile boolean justOpenedBank;
	private Map<Integer, Long> lastInvItems;
	private final Map<String, Map<Integer, Long>> seenContainers = new ConcurrentHashMap<>();
	private Map<Integer, Long> lastWornItems;
	private final GrandExchangeTracker geTracker = new GrandExchangeTracker();
	private long lastSave;
	private long lastLedgerSave;
	private boolean unsaved;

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

	@Subscribe
	public void onConfigChanged(ConfigChanged event)
	{
		if ("essentialsplus".equals(event.getGroup()))
		{
			dirty = true;
			EssentialsPlusPanel p = panel;
			if ("knownTileMemory".equals(event.getKey()))
			{
				setKnownTileMemoryEnabled(config.knownTileMemory());
				if (p != null)
				{
					p.refreshHelpersLater();
				}
			}
			if (p != null && "showSkillsHud".equals(event.getKey()))
			{
				p.refreshSkillsLater();
			}
			if ("blastFurnacePosition".equals(event.getKey()))
			{
				blastFurnacePanelOverlay.applyPosition();
			}
			if (event.getKey() != null
				&& !"distantGielinorObjects".equals(event.getKey())
				&& (event.getKey().toLowerCase().contains("knowntile")
				|| event.getKey().toLowerCase().contains("distantgielinor"))
				&& knownTileOverlay != null)
			{
				knownTileOverlay.requestReset();
			}
			if (p != null && (event.getKey().toLowerCase().contains("attacktimer")
				|| event.getKey().toLowerCase().contains("attackstyle")
				|| event.getKey().toLowerCase().contains("treecooldown")
				|| event.getKey().toLowerCase().contains("itemcharge")
				|| event.getKey().toLowerCase().contains("blastfurnace")
				|| event.getKey().toLowerCase().contains("chat")
				|| event.getKey().toLowerCase().contains("worldhoptracker")
				|| event.getKey().toLowerCase().contains("idlenotifier")
				|| event.getKey().toLowerCase().contains("babaya")))
			{
				p.refreshHelpersLater();
			}
		}
	}

	/** Starts a session on the first login and saves and releases the active account on logout. */
	@Subscribe
	public void onGameStateChanged(GameStateChanged event)
	{
		GameState state = event.getGameState();
		if (state == GameState.LOGIN_SCREEN || state == GameState.LOGIN_SCREEN_AUTHENTICATOR)
		{
			awaitingLogin = true;
			seenContainers.clear();
			bankOpen = false;
			lastInvItems = null;
			lastWornItems = null;
		}
		if (state == GameState.LOGGED_IN && awaitingLogin)
		{
			awaitingLogin = false;
			bankSeenThisSession = false;
			// The ledger pin and session start are set only on the first LOGGED_IN after the login
			// screen, so world hops and reconnects keep the same session.
			long now = System.currentTimeMillis();
			timeFilter.setSessionStart(now);
			pinLedgerAt = now;
		}
		if (state == GameState.LOGGED_IN)
		{
			refreshTrackedPlayers();
			invalidateSources();
			markUrgent();
			EssentialsPlusPanel currentPanel = panel;
			if (currentPanel != null)
			{
				currentPanel.refreshEquipmentProfilesLater();
			}
			// Only a negative counter is reset, so a repeated LOGGED_IN during a session does not
			// restart the tick-based grace periods that key off ticksSinceLogin.
			if (ticksSinceLogin < 0)
			{
				ticksSinceLogin = 0;
			}
		}
		else if (state == GameState.LOGGING_IN || state == GameState.HOPPING
			|| state == GameState.LOGIN_SCREEN || state == GameState.CONNECTION_LOST)
		{
			// -1 stops the counter in onGameTick until the next LOGGED_IN; hopping and lost
			// connections also drop the tracked GE offers so they are read fresh.
			ticksSinceLogin = -1;
			geTracker.reset();
		}
		if (state == GameState.LOGGED_IN)
		{
			xpDirty = true;
		}
		if (state == GameState.LOGIN_SCREEN)
		{
			collectionLog.reset();
			progress.reset();
			currencyTracker.reset();
			executor.execute(currencyStore::saveDirty);
		}
		if (state == GameState.LOGIN_SCREEN && skillKey != null)
		{
			skillKey = null;
			executor.execute(skillStore::saveDirty);
		}
		// The account key is cleared before the async saves so the final snapshot and ledger are
		// written once, under the key captured here.
		if (state == GameState.LOGIN_SCREEN && activeKey != null)
		{
			AccountData acc = store.get(activeKey);
			String key = activeKey;
			activeKey = null;
			if (acc != null)
			{
				recordFinal(acc);
				saveAsync(acc);
				saveLedgerAsync(key);
			}
			refreshPanel();
		}
	}

	@Subscribe
	public void onWorldChanged(WorldChanged event)
	{
		if (client.getGameState() == GameState.LOGGED_IN)
		{
			refreshTrackedPlayers();
		}
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		updateDistantGielinorPlayerLocation();
		collectionLog.onGameTick();
		progress.onGameTick();
		combatTracker.onGameTick(event);
		if (fightService != null)
		{
			fightService.onGameTick();
		}
		trackCurrencies();
		// XP is recorded only from the third tick after login, giving the client time to populate
		// skill values.
		if (xpDirty && ticksSinceLogin >= 3)
		{
			recordXp();
		}
		ticksSinceCompute++;
		quietTicks++;
		dirtyTicks++;
		if (ticksSinceLogin >= 0)
		{
			ticksSinceLogin++;
			// GE offers are synced exactly once per login, on the fifth tick; compute() also waits
			// for this tick before valuing GE offers.
			if (ticksSinceLogin == 5)
			{
				syncGeOffers();
			}
		}
		// A dirty state computes immediately when urgent, otherwise after 2 quiet ticks or 5 dirty
		// ticks; every 100 ticks (about a minute at 0.6 s per tick) a compute runs regardless.
		boolean due = dirty && (urgent || quietTicks >= 2 || dirtyTicks >= 5);
		if (due || ticksSinceCompute >= 100)
		{
			dirty = false;
			urgent = false;
			ticksSinceCompute = 0;
			compute();
		}
		refreshBabaYagaStockWindow(System.currentTimeMillis());
	}

	private void updateDistantGielinorPlayerLocation()
	{
		DistantGielinorMapWindow map = distantGielinorMapWindow;
		if (map == null)
		{
			return;
		}

		Player player = client.getLocalPlayer();
		WorldView worldView = player == null ? null : player.getWorldView();
		Scene scene = worldView == null ? client.getScene() : worldView.getScene();
		WorldPoint location = player == null ? null : player.getWorldLocation();
		// Instanced areas have no fixed world location, so the map receives null and hides the
		// player marker.
		if (client.getGameState() != GameState.LOGGED_IN
			|| client.isInInstancedRegion()
			|| (worldView != null && worldView.isInstance())
			|| (scene != null && scene.isInstance()))
		{
			location = null;
		}
		map.updatePlayerLocation(location);
	}

	private void trackCurrencies()
	{
		Player player = client.getLocalPlayer();
		long hash = client.getAccountHash();
		// An account hash of -1 means no account is known yet; tracking waits until it is set.
		if (client.getGameState() != GameState.LOGGED_IN || player == null || player.getName() == null || hash == -1L)
		{
			return;
		}
		currencyTracker.onGameTick(accountKey(hash, RuneScapeProfileType.getCurrent(client)), player.getName(), ticksSinceLogin);
	}

	// --- skill XP graph ---

	private boolean xpDirty;
	private volatile String skillKey;

	@Subscribe
	public void onStatChanged(StatChanged event)
	{
		xpDirty = true;
	}

	/** Runs on the client thread. Snapshots every tracked skill's XP and hands it to the skill store. */
	private void recordXp()
	{
		Player player = client.getLocalPlayer();
		long hash = client.getAccountHash();
		if (client.getGameState() != GameState.LOGGED_IN || player == null || player.getName() == null || hash == -1L)
		{
			return;
		}
		// Hitpoints below 1154 XP (level 10) means the stats are not loaded yet; the dirty flag
		// stays set so a later tick retries.
		if (client.getSkillExperience(Skill.HITPOINTS) < 1154)
		{
			return;
		}
		xpDirty = false;

		int[] xp = new int[SkillHistory.SKILLS.length];
		for (int i = 0; i < xp.length; i++)
		{
			xp[i] = client.getSkillExperience(SkillHistory.SKILLS[i]);
		}
		String key = accountKey(hash, RuneScapeProfileType.getCurrent(client));
		// A changed key means a different account or profile type, which forces a repaint even
		// when record() reports no new sample.
		boolean switched = !key.equals(skillKey);
		skillKey = key;
		if (skillStore.record(key, player.getName(), xp, System.currentTimeMillis()) || switched)
		{
			EssentialsPlusPanel p = panel;
			if (p != null)
			{
				// A profile/account switch must repaint even when no sample changed.
				p.refreshSkillsLater();
			}
		}
	}

	/**
	 * Resets the hourly skill rates for the current time range off the client thread and
	 * refreshes the skills view.
	 */
	public void resetSkillsHourly(String key)
	{
		if (key == null)
		{
			return;
		}
		executor.execute(() -> skillStore.resetHourly(key, timeFilter.getRange()));
		EssentialsPlusPanel p = panel;
		if (p != null)
		{
			p.refreshSkillsLater();
		}
	}

	public void resetWealthHourly(String key)
	{
		long now = System.currentTimeMillis();
		TimeRange range = timeFilter.getRange();
		EssentialsPlusPanel p = panel;
		WealthPanel wp = p != null ? p.getWealthPanel() : null;
		// Session view wins over the current view; any other historical range is left untouched
		// because hourly rates are only reset live.
		boolean isSession = wp != null && wp.isSessionView()
			|| range != null && range.isSession();
		boolean isCurrent = timeFilter.isCurrent() && !isSession;
		if (!isSession && !isCurrent)
		{
			return;
		}
		if (wp != null)
		{
			wp.resetHourly(isSession, now);
		}
		// A null key or "ALL" resets every stored account instead of one.
		if (key != null && !"ALL".equals(key))
		{
			AccountData a = store.get(key);
			if (a != null)
			{
				a.resetHourly(isSession);
			}
		}
		else
		{
			for (AccountData a : store.all())
			{
				a.resetHourly(isSession);
			}
		}
		// Only the active account is saved here, even when all accounts were reset.
		AccountData cur = store.get(activeKey);
		if (cur != null)
		{
			saveAsync(cur);
		}
		if (p != null)
		{
			p.refreshWealthLater();
		}
	}

	/** Routes the overlay's right-click "Reset Hourly" entry to the shared skills reset. */
	@Subscribe
	public void onOverlayMenuClicked(OverlayMenuClicked event)
	{
		if (event.getOverlay() == skillsHudOverlay && "Reset Hourly".equals(event.getEntry().getOption()))
		{
			resetSkillsHourly(skillKey);
		}
	}

	/** Whether the skills HUD is enabled (config-backed). */
	public boolean isSkillsHudEnabled()
	{
		return config.showSkillsHud();
	}

	/** Enables/disables the skills HUD by writing its config var. */
	public void setSkillsHudEnabled(boolean enabled)
	{
		configManager.setConfiguration("essentialsplus", "showSkillsHud", enabled);
	}

	/** Reads the on/off flag for a single HUD stat lane by its config-key name. */
	public boolean isHudOption(String key)
	{
		switch (key)
		{
			case "skillsHudLevel": return config.skillsHudLevel();
			case "skillsHudPercent": return config.skillsHudPercent();
			case "skillsHudXpLeft": return config.skillsHudXpLeft();
			case "skillsHudTimeToLevel": return config.skillsHudTimeToLevel();
			case "skillsHudXpHour": return config.skillsHudXpHour();
			case "skillsHudProgressBar": return config.skillsHudProgressBar();
			default: return false;
		}
	}

	/** Sets a single HUD stat lane's on/off flag by its config-key name. */
	public void setHudOption(String key, boolean enabled)
	{
		configManager.setConfiguration("essentialsplus", key, enabled);
	}

	/** The persisted session start epoch-millis (0 = none or unreadable). */
	public long getSessionStart()
	{
		String v = configManager.getConfiguration("essentialsplus", "sessionStart");
		try
		{
			return v == null ? 0L : Long.parseLong(v);
		}
		catch (NumberFormatException e)
		{
			return 0L;
		}
	}

	/**
	 * Starts a fresh session now: persists the start time as a config var, applies it to the
	 * time filter, pins the wealth ledger to it and marks the totals for recomputation.
	 */
	public void startSession()
	{
		long now = System.currentTimeMillis();
		configManager.setConfiguration("essentialsplus", "sessionStart", String.valueOf(now));
		timeFilter.setSessionStart(now);
		pinLedgerAt = now;
		markDirty();
	}

	/** Marks the totals stale and reloads externally changed data for the active account off-thread. */
	public void requestUpdate()
	{
		dirty = true;
		executor.execute(() ->
		{
			store.reloadExternal(activeKey);
			refreshPanel();
		});
	}

	public void deleteAccount(String key)
	{
		clientThread.invokeLater(() ->
		{
			store.delete(key);
			// Deleting the active account forces a recompute so it is recreated from live data.
			if (key.equals(activeKey))
			{
				dirty = true;
			}
			refreshPanel();
		});
	}

	/** True once the price cache has real data (item 4151 is the canary). */
	private boolean pricesLoaded()
	{
		return itemManager.getItemPrice(4151) > 0;
	}

	/**
	 * Scrape the current player's item containers (plus rune pouch, Blast Furnace, tracked GE offers
	 * and coffer varbits), value them, apply the change to the per-account net-worth history, and
	 * refresh the panel.
	 */
	private void compute()
	{
		if (client.getGameState() != GameState.LOGGED_IN)
		{
			return;
		}

		Player player = client.getLocalPlayer();
		long hash = client.getAccountHash();
		if (player == null || player.getName() == null || hash == -1L || !pricesLoaded())
		{
			// Prices read as 0 before the price cache loads; valuing then would record a false
			// drop in net worth.
			dirty = true; // not ready yet — try again next cycle
			return;
		}

		String name = player.getName();
		RuneScapeProfileType type = RuneScapeProfileType.getCurrent(client);
		String key = accountKey(hash, type);

		// On an account or profile switch the previous account is finalised and saved first, then
		// every per-account cache is reset so nothing leaks into the new key.
		if (!key.equals(activeKey))
		{
			AccountData previous = store.get(activeKey);
			if (previous != null)
			{
				recordFinal(previous);
				saveAsync(previous);
				saveLedgerAsync(previous.key);
			}
			activeKey = key;
			invalidateSources();
			furnaceCache = new HashMap<>();
			store.refreshFromDisk(key);
			geTracker.reset();
		}

		AccountData acc = store.getOrCreate(key, name);
		acc.name = name;
		acc.accountHash = hash;
		acc.profile = type == null ? null : type.name();

		long now = System.currentTimeMillis();

		// Clear the bank-open flag once neither bank widget is visible and the bank interface is closed.
		if (bankOpen)
		{
			Widget w = client.getWidget(786433);
			Widget ic = client.getWidget(786444);
			boolean widgetVisible = (w != null && !w.isHidden()) || (ic != null && !ic.isHidden());
			if (!widgetVisible && !isWidgetOpen(12))
			{
				bankOpen = false;
				justOpenedBank = false;
			}
		}

		// Refresh every container. A null container means "not loaded yet" and never wipes stored items.
		for (ContainerSource c : CONTAINERS)
		{
			ItemContainer container = client.getItemContainer(c.id);
			// Prefer the copy captured by the container-change event; fall back to a live read.
			Map<Integer, Long> items = seenContainers.remove(c.key);
			if (items == null && container != null)
			{
				if (c.category == WealthCategory.BANK)
				{
					// The bank is read live only when nothing is stored yet, right after it was opened,
					// or on its first open this session.
					if (!acc.containers.containsKey("bank") || acc.containers.get("bank").isEmpty()
						|| justOpenedBank || isBankOpen() && !bankSeenThisSession)
					{
						Map<Integer, Long> candidate = readContainer(container);
						Map<Integer, Long> existingBank = acc.containers.get("bank");
						if (existingBank != null && !existingBank.isEmpty()
							&& candidate.size() < existingBank.size() / 2)
						{
							// A read under half the stored size is treated as incomplete; retry soon.
							dirty = true;
							urgent = true;
						}
						else
						{
							items = candidate;
							justOpenedBank = false;
						}
					}
				}
				else
				{
					items = readContainer(container);
				}
			}

			// After a short grace period following login, a missing inventory or equipment counts as empty.
			if (items == null && container == null && ticksSinceLogin >= 10
				&& (c.category == WealthCategory.INVENTORY || c.category == WealthCategory.EQUIPMENT))
			{
				items = new HashMap<>();
			}

			if (items != null)
			{
				if (c.category == WealthCategory.BANK)
				{
					boolean firstBankSync = !bankSeenThisSession;
					bankSeenThisSession = true;
					acc.bankKnown = true;
					if (firstBankSync)
					{
						// The first bank read of the session drops history recorded since the session start.
						long sessStart = timeFilter.getSessionStart();
						if (sessStart > 0L)
						{
							// Only trailing history from the session start onward is removed,
							// since it was recorded without the bank; history is assumed ordered
							// by time.
							while (!acc.history.isEmpty() && acc.history.get(acc.history.size() - 1).t >= sessStart)
							{
								acc.history.remove(acc.history.size() - 1);
							}
						}
						// The ledger is re-pinned so session deltas start from the first complete
						// valuation including the bank.
						pinLedgerAt = sessStart > 0L ? sessStart : now;
					}
				}
				acc.containers.put(c.key, items);
			}
		}
		// Pending bank deposits are cleared only once the bank container has actually been seen.
		if (bankUpdated && client.getItemContainer(95) != null) // 95 = bank
		{
			acc.bankPending = new HashMap<>();
		}
		bankUpdated = false;

		Map<Integer, Long> ge = Map.of();
		boolean offersLive = ticksSinceLogin >= 5;
		if (config.includeGe())
		{
			// Valuing before GE offers are live would record a drop for coins held in offers, so
			// compute is deferred until the fifth tick.
			if (!offersLive)
			{
				dirty = true;
				return;
			}
			ge = geTracker.update(acc, client, itemManager::canonicalize, true);
		}

		Valuation val = new Valuation();
		valueContainers(acc, val);

		Map<Integer, Long> pouch = acc.containers.get("runePouch");
		// A missing pouch entry is read even when not dirty, so pouch is never null below.
		if (pouchDirty || pouch == null)
		{
			pouchDirty = false;
			pouch = readRunePouch();
			acc.containers.put("runePouch", pouch);
		}
		if (!pouch.isEmpty())
		{
			val.add("Rune pouch", WealthCategory.STORAGE, pouch);
		}

		// Blast Furnace contents are re-read from varbits only at the furnace or shortly after login;
		// otherwise the cached amounts are used.
		if (furnaceDirty && (atBlastFurnace() || ticksSinceLogin <= 10))
		{
			furnaceDirty = false;
			Map<Integer, Long> read = new HashMap<>();
			for (int[] bf : BLAST_FURNACE_ITEMS)
			{
				int qty = client.getVarbitValue(bf[0]);
				if (qty > 0)
				{
					// merge sums quantities when several varbits map to the same item id.
					read.merge(bf[1], (long) qty, Long::sum);
				}
			}
			furnaceCache = read;
		}
		Map<Integer, Long> furnace = furnaceCache;
		if (!furnace.isEmpty())
		{
			val.add("Blast Furnace", WealthCategory.STORAGE, furnace);
		}

		// Coffer varbits are cached until they are marked dirty again.
		if (coffersDirty)
		{
			coffersDirty = false;
			cofferCache[0] = client.getVarbitValue(74); // Miscellania
			cofferCache[1] = client.getVarbitValue(5357); // Blast Furnace
			cofferCache[2] = client.getVarbitValue(3948); // Nightmare Zone
		}
		val.addGp("Miscellania coffer", WealthCategory.COFFERS, cofferCache[0]);
		val.addGp("Blast Furnace coffer", WealthCategory.COFFERS, cofferCache[1]);
		val.addGp("Nightmare Zone coffer", WealthCategory.COFFERS, cofferCache[2]);

		if (!ge.isEmpty())
		{
			val.add("GE offers", WealthCategory.GRAND_EXCHANGE, ge);
		}
		// Only a changed valuation marks the account unsaved; the periodic save below is
		// rate-limited to once a minute.
		if (!Arrays.equals(acc.current, val.values))
		{
			unsaved = true;
		}
		apply(acc, val, now, config.snapshotSeconds() * 1000L, true);

		// Item changes are synced to the currency tracker shortly after login or while a bank or
		// similar interface is open.
		boolean itemsSync = ticksSinceLogin < 10 || isBankOpen()
			|| isWidgetOpen(192) || isWidgetOpen(478) || isWidgetOpen(630);
		currencyTracker.onItems(key, name, acc.containers, acc.bankPending, itemsSync, itemManager::canonicalize);

		if (unsaved && now - lastSave >= 60_000L)
		{
			saveAsync(acc);
		}
		// The ledger is saved at least every five minutes regardless of changes.
		if (now - lastLedgerSave >= 300_000L)
		{
			saveLedgerAsync(key);
		}

		refreshPanel();
	}
}
