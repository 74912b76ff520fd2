package com.example.essentialsplus;

import com.example.essentialsplus.collectionlog.CollectionLogService;
import com.example.essentialsplus.currency.CurrencyStore;
import com.example.essentialsplus.currency.CurrencyTracker;
import com.example.essentialsplus.data.AccountData;
import com.example.essentialsplus.data.ItemLedger;
import com.example.essentialsplus.helpers.AttackDistanceOverlay;
import com.example.essentialsplus.helpers.AttackStyles;
import com.example.essentialsplus.helpers.AttackTimerOverlay;
import com.example.essentialsplus.helpers.AttackTimers;
import com.example.essentialsplus.helpers.BabaYagaStockTracker;
import com.example.essentialsplus.helpers.BlastFurnace;
import com.example.essentialsplus.helpers.BlastFurnaceItemsOverlay;
import com.example.essentialsplus.helpers.BlastFurnaceOverlay;
import com.example.essentialsplus.helpers.BlastFurnacePanelOverlay;
import com.example.essentialsplus.helpers.ChatHelper;
import com.example.essentialsplus.helpers.DistantGielinorMapWindow;
import com.example.essentialsplus.helpers.DistantGielinorOrbOverlay;
import com.example.essentialsplus.helpers.EnemyAttackStyleOverlay;
import com.example.essentialsplus.helpers.EntityHider;
import com.example.essentialsplus.helpers.GemstoneCrabHelper;
import com.example.essentialsplus.helpers.IdleNotifier;
import com.example.essentialsplus.helpers.ItemCharges;
import com.example.essentialsplus.helpers.ItemChargesOverlay;
import com.example.essentialsplus.helpers.ItemInformationOverlay;
import com.example.essentialsplus.helpers.KnownTileMemory;
import com.example.essentialsplus.helpers.TreeCooldownOverlay;
import com.example.essentialsplus.helpers.TreeCooldowns;
import com.example.essentialsplus.helpers.WorldHopTracker;
import com.example.essentialsplus.loot.LootTrackerStore;
import com.example.essentialsplus.loot.combat.CombatTracker;
import com.example.essentialsplus.loot.gear.FightService;
import com.example.essentialsplus.loot.gear.MonsterService;
import com.example.essentialsplus.player.NpcHoverStatsOverlay;
import com.example.essentialsplus.player.PlayerHiscoreHistory;
import com.example.essentialsplus.progress.ProgressService;
import com.example.essentialsplus.skills.SkillGoals;
import com.example.essentialsplus.skills.SkillStore;
import com.example.essentialsplus.skills.SkillsHudOverlay;
import com.example.essentialsplus.ui.EssentialsPlusPanel;
import com.example.essentialsplus.ui.HelperSettingsMenuFactory;
import com.example.essentialsplus.ui.TimeFilter;
import com.example.essentialsplus.wiki.WikiWindows;
import com.google.gson.Gson;
import java.awt.image.BufferedImage;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.swing.JPopupMenu;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.config.Keybind;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.externalplugins.ExternalPluginManager;
import net.runelite.client.game.ItemManager;
import net.runelite.client.game.SpriteManager;
import net.runelite.client.input.KeyManager;
import net.runelite.client.input.MouseManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.ui.NavigationButton;
import net.runelite.client.ui.overlay.OverlayManager;

import okhttp3.OkHttpClient;

@PluginDescriptor(
	name = "Essentials Plus",
	description = "Modern plugin suite and overview for wealth, net worth, bank, GE limits, and more",
	tags = {"essentials", "plus", "wiki", "wealth", "net worth", "bank", "gp", "graph", "coffer", "value", "history", "analysis"}
)
public class EssentialsPlusPlugin extends Plugin
{
	@Inject private Client client;
	@Inject private ClientThread clientThread;
	@Inject private ClientToolbar clientToolbar;
	@Inject private ItemManager itemManager;
	@Inject private PlayerHiscoreHistory playerHiscoreHistory;
	@Inject private EssentialsPlusConfig config;
	@Inject private WealthStore store;
	@Inject private LootTrackerStore lootTrackerStore;
	@Inject private CombatTracker combatTracker;
	@Inject private SkillStore skillStore;
	private SkillGoals skillGoals;
	@Inject private CurrencyStore currencyStore;
	private CurrencyTracker currencyTracker;
	@Inject private OverlayManager overlayManager;
	@Inject private SkillsHudOverlay skillsHudOverlay;
	@Inject private AttackTimers attackTimers;
	@Inject private AttackStyles attackStyles;
	@Inject private AttackTimerOverlay attackTimerOverlay;
	private EnemyAttackStyleOverlay enemyAttackStyleOverlay;
	@Inject private AttackDistanceOverlay attackDistanceOverlay;
	@Inject private ItemInformationOverlay itemInformationOverlay;
	@Inject private TreeCooldowns treeCooldowns;
	@Inject private TreeCooldownOverlay treeCooldownOverlay;
	@Inject private ItemCharges itemCharges;
	@Inject private ItemChargesOverlay itemChargesOverlay;
	@Inject private BlastFurnace blastFurnace;
	@Inject private BlastFurnaceOverlay blastFurnaceOverlay;
	@Inject private BlastFurnacePanelOverlay blastFurnacePanelOverlay;
	@Inject private BlastFurnaceItemsOverlay blastFurnaceItemsOverlay;
	@Inject private ChatHelper chatHelper;
	@Inject private WorldHopTracker worldHopTracker;
	@Inject private KnownTileMemory knownTileMemory;
	@Inject private EntityHider entityHider;
	@Inject private BabaYagaStockTracker babaYagaStockTracker;
	private BabaYagaStockWindowController babaYagaStockWindowController;
	@Inject private IdleNotifier idleNotifier;
	@Inject private GemstoneCrabHelper gemstoneCrabHelper;
	@Inject private EventBus eventBus;
	@Inject private ExternalPluginManager externalPluginManager;
	@Inject private OkHttpClient okHttpClient;
	@Inject private Gson gson;
	@Inject private MouseManager mouseManager;
	@Inject private KeyManager keyManager;
	@Inject private SpriteManager spriteManager;
	private FightService fightService;
	private MonsterService monsterService;
	private CollectionLogService collectionLog;
	private ProgressService progress;
	private volatile ExecutorService wikiExecutor;
	private volatile WikiWindows wikiWindows;
	private NpcHoverStatsOverlay npcHoverStatsOverlay;

	private TimeFilter timeFilter;
	private volatile String skillKey;
	private ScheduledFuture<?> skillSaveTask;
	private ScheduledFuture<?> playerHistoryPruneTask;
	private ScheduledFuture<?> trackedPlayerRefreshTask;
	@Inject private ScheduledExecutorService executor;
	@Inject private net.runelite.client.config.ConfigManager configManager;

	private volatile long pinLedgerAt;

	private boolean awaitingLogin = true;

	private EssentialsPlusPanel panel;
	private HelperSettingsWindowController helperSettingsWindowController;
	private NavigationButton navButton;
	private DistantGielinorOrbOverlay distantGielinorOrbOverlay;
	private DistantGielinorMapWindow distantGielinorMapWindow;
	private ScheduledFuture<?> reloadTask;
	private ScheduledFuture<?> revalueTask;
	/** Key of the active account; cleared on shutdown. */
	private volatile String activeKey;

	private boolean dirty = true;
	/** Client ticks since login; -1 until a login is seen. */
	private int ticksSinceLogin = -1;
	/** Whether the bank is currently open. */
	private volatile boolean bankOpen;
	/** Last-seen inventory quantities keyed by item id. */
	private Map<Integer, Long> lastInvItems;
	/** Last-seen worn item quantities keyed by item id. */
	private Map<Integer, Long> lastWornItems;

	@Override
	protected void startUp()
	{
		playerHiscoreHistory.load();
		// Prunes expired hiscore history once an hour, first run one hour after start; the cutoff
		// uses wall-clock time at each run.
		playerHistoryPruneTask = executor.scheduleWithFixedDelay(() ->
				playerHiscoreHistory.pruneExpired(System.currentTimeMillis()), 1, 1, TimeUnit.HOURS);
		// Chart time range and range slots, persisted in the plugin config.
		timeFilter = new TimeFilter(TimeFilter.parse(
			configManager.getConfiguration("essentialsplus", "timeRange")),
			r -> configManager.setConfiguration("essentialsplus", "timeRange", r.name()),
			configManager.getConfiguration("essentialsplus", "timeRangeSlots"),
			s -> configManager.setConfiguration("essentialsplus", "timeRangeSlots", s));
		// When already logged in, pin the ledger to the session start.
		awaitingLogin = client.getGameState() != GameState.LOGGED_IN;
		// Pin the ledger only when startUp runs after login; otherwise awaitingLogin stays true
		// and the pin is set once a login is seen.
		if (!awaitingLogin) pinLedgerAt = timeFilter.getSessionStart();
		// Skill tracking and HUD
		skillStore.load();
		skillGoals = new SkillGoals(configManager);
		overlayManager.add(skillsHudOverlay);
		entityHider.start();
		eventBus.register(attackTimers);
		eventBus.register(attackStyles);
		eventBus.register(treeCooldowns);
		eventBus.register(itemCharges);
		eventBus.register(blastFurnace);
		eventBus.register(chatHelper);
		eventBus.register(idleNotifier);
		eventBus.register(gemstoneCrabHelper);
		worldHopTracker.loadHistory();
		eventBus.register(worldHopTracker);
		worldHopTracker.registerHotkeys();
		babaYagaStockTracker.loadHistory();
		// The controller gets suppliers rather than values, so it always reads the current
		// wikiWindows and wikiExecutor even after startWiki or stopWiki replaces them.
		babaYagaStockWindowController = new BabaYagaStockWindowController(
			() -> wikiWindows,
			() -> babaYagaStockTracker,
			client,
			clientThread,
			() -> wikiExecutor
		);
		// Wire world hop tracker to Baba Yaga stock tracker for world filtering
		babaYagaStockTracker.setEligibleWorldsSupplier(worldHopTracker::getOrderedEligibleWorldIds);
		babaYagaStockTracker.setWorldsMissingSkillTotalSupplier(worldHopTracker::getWorldIdsMissingSkillTotalRequirement);
		babaYagaStockTracker.setShopOpenedListener(() ->
		{
			if (config.babaYagaAutoOpenStockWindow())
			{
				openBabaYagaStockWindowIfClosed();
			}
		});
		// worldHopTracker is injected, so the null check only matters if the listener fires after
		// the field is cleared; the stock window is refreshed even without a hop tracker.
		babaYagaStockTracker.setPredictionListener((next, message) ->
		{
			if (worldHopTracker != null)
			{
				worldHopTracker.queueBabaYagaStatus(message);
			}
			babaYagaStockWindowController.refreshNow(System.currentTimeMillis());
		});
		eventBus.register(babaYagaStockTracker);
		overlayManager.add(attackTimerOverlay);
		overlayManager.add(attackDistanceOverlay);
		overlayManager.add(itemInformationOverlay);
		overlayManager.add(treeCooldownOverlay);
		overlayManager.add(itemChargesOverlay);
		overlayManager.add(blastFurnaceOverlay);
		overlayManager.add(blastFurnacePanelOverlay);
		overlayManager.add(blastFurnaceItemsOverlay);
		overlayManager.add(idleNotifier);
		overlayManager.add(gemstoneCrabHelper);
		setKnownTileMemoryEnabled(config.knownTileMemory());
		blastFurnacePanelOverlay.applyPosition();
		currencyStore.load();
		currencyTracker = new CurrencyTracker(client, currencyStore);
		// Skill and currency stores are flushed every 60 seconds, first after 60; shutDown cancels
		// this task and then flushes once more so the last minute is not lost.
		skillSaveTask = executor.scheduleWithFixedDelay(() ->
		{
			skillStore.saveDirty();
			currencyStore.saveDirty();
		}, 60, 60, TimeUnit.SECONDS);

		startWiki();
		if (client.getGameState() == GameState.LOGGED_IN)
		{
			refreshTrackedPlayers();
		}
		// Refresh tracked players hourly while logged in.
		trackedPlayerRefreshTask = executor.scheduleWithFixedDelay(
			() -> clientThread.invokeLater(() ->
			{
				if (client.getGameState() == GameState.LOGGED_IN)
				{
					refreshTrackedPlayers();
				}
			}),
			60, 60, TimeUnit.MINUTES);

		collectionLog = new CollectionLogService(client, configManager);
		// ProgressService, MonsterService and FightService share wikiExecutor, so startWiki must
		// run before them.
		progress = new ProgressService(client, okHttpClient, wikiExecutor);
		// The loaded callback reads fightService into a local first, because shutDown nulls the
		// field and the callback may fire on the executor after that.
		monsterService = new MonsterService(okHttpClient, gson, wikiExecutor,
			() ->
			{
				FightService currentFightService = fightService;
				if (currentFightService != null) currentFightService.onMonsterLoaded();
			});
		// Created only after monsterService exists, since the overlay takes it as a constructor
		// argument.
		enemyAttackStyleOverlay = new EnemyAttackStyleOverlay(client, config, monsterService, attackStyles);
		overlayManager.add(enemyAttackStyleOverlay);
		fightService = new FightService(client, itemManager, combatTracker, attackStyles,
			monsterService, wikiExecutor, this::getActiveBank);
		npcHoverStatsOverlay = new NpcHoverStatsOverlay(client, keyManager,
			() -> isHelperOption("npcHoverStats"),
			() -> getHelperValue("npcHoverKey", Keybind.class, Keybind.ALT),
			this::npcHoverStatsLines);
		npcHoverStatsOverlay.registerHotkey();
		overlayManager.add(npcHoverStatsOverlay);

		// The panel is built before the settings controller, which reads it through a supplier,
		// and before the hotkeys are registered on it.
		panel = new EssentialsPlusPanel(this);
		helperSettingsWindowController = new HelperSettingsWindowController(() -> panel, () -> wikiWindows);
		panel.registerHelperSettingsHotkeys(keyManager);
		BufferedImage icon = loadIcon();
		navButton = NavigationButton.builder()
			.tooltip("Essentials Plus")
			.icon(icon)
			.priority(7)
			.panel(panel)
			.build();
		clientToolbar.addNavigation(navButton);

		distantGielinorOrbOverlay = new DistantGielinorOrbOverlay(client, spriteManager,
			this::openDistantGielinorMap,
			point ->
		{
			// Right-clicking the orb shows the knownTileMemory settings menu at the click point;
			// nothing is shown when no menu is built or the canvas is not yet there.
			JPopupMenu menu = new HelperSettingsMenuFactory(this).settingsMenu("knownTileMemory");
			if (menu != null && client.getCanvas() != null)
			{
				menu.show(client.getCanvas(), point.x, point.y);
			}
		});
		overlayManager.add(distantGielinorOrbOverlay);
		mouseManager.registerMouseListener(distantGielinorOrbOverlay);

		// Load external store changes off the client thread, then refresh the panel.
		// Afterwards poll every 30 seconds and refresh only when the store changed.
		executor.execute(() ->
		{
			store.reloadExternal(activeKey);
			refreshPanel();
		});
		// reloadExternal returns true only when the store changed, so the panel is not redrawn on
		// every 30-second poll.
		reloadTask = executor.scheduleWithFixedDelay(() ->
		{
			if (store.reloadExternal(activeKey)) refreshPanel();
		}, 30, 30, TimeUnit.SECONDS);
		// Periodic offline revalue on the client thread.
		revalueTask = executor.scheduleWithFixedDelay(() -> clientThread.invokeLater(this::revalueOffline),
			20, 600, TimeUnit.SECONDS);
		lootTrackerStore.load();
		lootTrackerStore.addChangeListener(this::refreshPanel);

		// Forces a full recalculation on the first tick after startup.
		dirty = true;
		if (client.getGameState() == GameState.LOGGED_IN)
		{
			// A plugin started while logged in never sees the login event, so the tick counter
			// starts at 0 here instead of staying at -1.
			if (ticksSinceLogin < 0)
			{
				ticksSinceLogin = 0;
			}
			clientThread.invokeLater(this::syncGeOffers);
		}
	}

	@Override
	protected void shutDown()
	{
		// Each optional component is null-checked because startUp may have failed partway, and is
		// nulled so a second shutDown does nothing.
		if (distantGielinorOrbOverlay != null)
		{
			mouseManager.unregisterMouseListener(distantGielinorOrbOverlay);
			overlayManager.remove(distantGielinorOrbOverlay);
			distantGielinorOrbOverlay = null;
		}
		if (distantGielinorMapWindow != null)
		{
			distantGielinorMapWindow.close();
			distantGielinorMapWindow = null;
		}
		stopKnownTileMemory();
		entityHider.stop();
		// Bank item restore touches client state, so it is queued for the client thread instead of
		// running here.
		clientThread.invokeLater(this::restoreBankItemsNow);
		if (trackedPlayerRefreshTask != null)
		{
			trackedPlayerRefreshTask.cancel(false);
			trackedPlayerRefreshTask = null;
		}
		if (npcHoverStatsOverlay != null)
		{
			npcHoverStatsOverlay.unregisterHotkey();
			overlayManager.remove(npcHoverStatsOverlay);
			npcHoverStatsOverlay = null;
		}
		if (panel != null)
		{
			panel.unregisterHelperSettingsHotkeys(keyManager);
		}
		stopWiki();
		// Nulling fightService makes any pending monster-loaded callback a no-op.
		fightService = null;
		monsterService = null;
		lootTrackerStore.save();
		overlayManager.remove(skillsHudOverlay);
		overlayManager.remove(attackTimerOverlay);
		if (enemyAttackStyleOverlay != null)
		{
			overlayManager.remove(enemyAttackStyleOverlay);
			enemyAttackStyleOverlay = null;
		}
		overlayManager.remove(attackDistanceOverlay);
		overlayManager.remove(itemInformationOverlay);
		overlayManager.remove(treeCooldownOverlay);
		overlayManager.remove(itemChargesOverlay);
		overlayManager.remove(blastFurnaceOverlay);
		overlayManager.remove(blastFurnacePanelOverlay);
		overlayManager.remove(blastFurnaceItemsOverlay);
		overlayManager.remove(idleNotifier);
		overlayManager.remove(gemstoneCrabHelper);
		eventBus.unregister(attackTimers);
		eventBus.unregister(attackStyles);
		eventBus.unregister(treeCooldowns);
		eventBus.unregister(itemCharges);
		eventBus.unregister(blastFurnace);
		eventBus.unregister(chatHelper);
		eventBus.unregister(idleNotifier);
		eventBus.unregister(gemstoneCrabHelper);
		eventBus.unregister(babaYagaStockTracker);
		// Listeners and suppliers are cleared so the tracker keeps no references to the stopped
		// controller or hop tracker.
		babaYagaStockTracker.setPredictionListener(null);
		babaYagaStockTracker.setEligibleWorldsSupplier(null);
		babaYagaStockTracker.setWorldsMissingSkillTotalSupplier(null);
		worldHopTracker.unregisterHotkeys();
		eventBus.unregister(worldHopTracker);
		// History is saved after the tracker stops getting events, so no update is written after
		// the save.
		babaYagaStockTracker.saveHistory();
		idleNotifier.reset();
		gemstoneCrabHelper.reset();
		attackTimers.reset();
		attackStyles.reset();
		treeCooldowns.reset();
		itemCharges.reset();
		blastFurnace.reset();
		chatHelper.reset();
		// Cancel with false lets a save already in progress finish before the final flush below.
		if (skillSaveTask != null)
		{
			skillSaveTask.cancel(false);
			skillSaveTask = null;
		}
		if (playerHistoryPruneTask != null)
		{
			playerHistoryPruneTask.cancel(false);
			playerHistoryPruneTask = null;
		}
		// Flush skill and currency data.
		skillStore.saveDirty();
		currencyStore.saveDirty();
		skillKey = null;
		if (reloadTask != null)
		{
			reloadTask.cancel(false);
			reloadTask = null;
		}
		if (revalueTask != null)
		{
			revalueTask.cancel(false);
			revalueTask = null;
		}
		// activeKey is read before it is cleared; with no active account nothing is recorded,
		// compacted or saved.
		AccountData acc = store.get(activeKey);
		if (acc != null)
		{
			// The final snapshot is recorded before compacting, so it is included in the compacted
			// history that is saved.
			recordFinal(acc);
			// Compact history, then save.
			WealthStore.compact(acc, config.rawDays(), config.hourlyDays(), System.currentTimeMillis());
			store.save(acc);
			// Passing true appears to let ledger create a ledger when none exists, so no null
			// check is done; it is written only when marked dirty.
			ItemLedger ledger = store.ledger(acc.key, true);
			if (ledger.dirty) store.saveLedger(acc.key, ledger);
		}
		activeKey = null;
		bankOpen = false;
		lastInvItems = null;
		lastWornItems = null;
		// The panel is disposed after the navigation button is removed, and both fields are
		// cleared so refreshPanel from late tasks finds no panel.
		clientToolbar.removeNavigation(navButton);
		if (panel != null)
		{
			panel.dispose();
		}
		panel = null;
		navButton = null;
	}

	private void openDistantGielinorMap()
	{
		// The map window is created once and reused on later opens until shutDown closes and
		// clears it.
		if (distantGielinorMapWindow == null)
		{
			distantGielinorMapWindow = new DistantGielinorMapWindow(knownTileMemory, eventBus, externalPluginManager, clientThread);
		}
		distantGielinorMapWindow.open();
	}

	/**
	 * Refreshes the side panel if it exists.
	 */
	private void refreshPanel()
	{
		// The panel is read into a local once, because shutDown may null the field while a
		// background reload is calling this.
		EssentialsPlusPanel p = panel;
		if (p != null) p.refreshLater();
	}

}
