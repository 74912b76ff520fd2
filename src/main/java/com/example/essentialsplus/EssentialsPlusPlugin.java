/*
 * Tracks account wealth, drives a set of in-game helper overlays, shows hiscore and equipment
 * profiles for players and adds an in-client wiki, all from one RuneLite plugin. startUp wires the
 * injected services, overlays, event-bus subscribers and scheduled tasks, and shutDown undoes them
 * in rough reverse order and flushes the stores. Game events only set dirty flags or update cached
 * container copies; onGameTick runs compute when a change is due. compute reads every wealth
 * source into a Valuation and apply records history points and item-ledger snapshots on the active
 * AccountData. Hiscore and wiki lookups run on a separate executor and publish HTML to
 * WikiWindows, with results cached in bounded, access-ordered maps keyed by a normalised player
 * name.
 */
package com.example.essentialsplus;

import com.example.essentialsplus.collectionlog.CollectionLogService;
import com.example.essentialsplus.currency.CurrencyStore;
import com.example.essentialsplus.currency.CurrencyTracker;
import com.example.essentialsplus.data.AccountData;
import com.example.essentialsplus.data.GeBuyLimit;
import com.example.essentialsplus.data.GeLimitInfo;
import com.example.essentialsplus.data.GeRow;
import com.example.essentialsplus.data.GeSlot;
import com.example.essentialsplus.data.ItemLedger;
import com.example.essentialsplus.data.ItemRow;
import com.example.essentialsplus.data.ItemSnapshot;
import com.example.essentialsplus.data.Snapshot;
import com.example.essentialsplus.data.SourceValue;
import com.example.essentialsplus.data.TopItem;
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
import com.example.essentialsplus.helpers.KnownTileLifecycle;
import com.example.essentialsplus.helpers.KnownTileMemory;
import com.example.essentialsplus.helpers.KnownTileOverlay;
import com.example.essentialsplus.helpers.TreeCooldownOverlay;
import com.example.essentialsplus.helpers.TreeCooldowns;
import com.example.essentialsplus.helpers.WorldHopTracker;
import com.example.essentialsplus.loot.LootTrackerStore;
import com.example.essentialsplus.loot.combat.CombatTracker;
import com.example.essentialsplus.loot.gear.FightService;
import com.example.essentialsplus.loot.gear.Monster;
import com.example.essentialsplus.loot.gear.MonsterService;
import com.example.essentialsplus.player.NpcHoverStatsOverlay;
import com.example.essentialsplus.player.PlayerEquipmentFeature;
import com.example.essentialsplus.player.PlayerEquipmentMenuOverlay;
import com.example.essentialsplus.player.PlayerHiscoreHistory;
import com.example.essentialsplus.player.PlayerHoverStatsOverlay;
import com.example.essentialsplus.player.PlayerProgressData;
import com.example.essentialsplus.player.PlayerStatsButton;
import com.example.essentialsplus.progress.ProgressService;
import com.example.essentialsplus.skills.SkillGoals;
import com.example.essentialsplus.skills.SkillHistory;
import com.example.essentialsplus.skills.SkillStore;
import com.example.essentialsplus.skills.SkillsHudOverlay;
import com.example.essentialsplus.ui.EssentialsPlusPanel;
import com.example.essentialsplus.ui.HelperSettingsMenuFactory;
import com.example.essentialsplus.ui.TimeFilter;
import com.example.essentialsplus.ui.TimeRange;
import com.example.essentialsplus.ui.WealthPanel;
import com.example.essentialsplus.wiki.WikiApi;
import com.example.essentialsplus.wiki.WikiOverlay;
import com.example.essentialsplus.wiki.WikiWindow;
import com.example.essentialsplus.wiki.WikiWindows;
import com.google.gson.Gson;
import com.google.inject.Provides;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.IntUnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import net.runelite.api.Client;
import net.runelite.api.EnumComposition;
import net.runelite.api.GameState;
import net.runelite.api.GrandExchangeOffer;
import net.runelite.api.GrandExchangeOfferState;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemComposition;
import net.runelite.api.ItemContainer;
import net.runelite.api.Menu;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.NPC;
import net.runelite.api.NPCComposition;
import net.runelite.api.ObjectComposition;
import net.runelite.api.Player;
import net.runelite.api.Scene;
import net.runelite.api.Skill;
import net.runelite.api.WorldView;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ActorDeath;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ClientTick;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.GrandExchangeOfferChanged;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.api.events.MenuOpened;
import net.runelite.api.events.MenuOptionClicked;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.api.events.ScriptCallbackEvent;
import net.runelite.api.events.ScriptPreFired;
import net.runelite.api.events.StatChanged;
import net.runelite.api.events.VarbitChanged;
import net.runelite.api.events.WidgetClosed;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.api.events.WorldChanged;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.api.widgets.WidgetUtil;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.config.Keybind;
import net.runelite.client.config.RuneScapeProfileType;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.events.NpcLootReceived;
import net.runelite.client.events.OverlayMenuClicked;
import net.runelite.client.events.PlayerLootReceived;
import net.runelite.client.events.ServerNpcLoot;
import net.runelite.client.externalplugins.ExternalPluginManager;
import net.runelite.client.game.ItemManager;
import net.runelite.client.game.ItemStack;
import net.runelite.client.game.ItemStats;
import net.runelite.client.game.LootManager;
import net.runelite.client.game.SkillIconManager;
import net.runelite.client.game.SpriteManager;
import net.runelite.client.game.chatbox.ChatboxPanelManager;
import net.runelite.client.hiscore.HiscoreResult;
import net.runelite.client.hiscore.HiscoreSkill;
import net.runelite.client.hiscore.HiscoreSkillType;
import net.runelite.client.input.KeyManager;
import net.runelite.client.input.MouseManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.plugins.loottracker.LootReceived;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.ui.NavigationButton;
import net.runelite.client.ui.components.colorpicker.ColorPickerManager;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.tooltip.TooltipManager;
import net.runelite.client.util.AsyncBufferedImage;
import net.runelite.client.util.ImageUtil;
import net.runelite.client.util.Text;

import okhttp3.OkHttpClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The descriptor's name, description and tags are what the plugin hub and plugin list show; the
 * class itself is the single event subscriber that owns all shared state listed below.
 */
@PluginDescriptor(
        name = "Essentials Plus",
        description = "Modern plugin suite and overview for wealth, net worth, bank, GE limits, and more",
        tags = {"essentials", "plus", "wiki", "wealth", "net worth", "bank", "gp", "graph", "coffer", "value", "history", "analysis"}
)
public class EssentialsPlusPlugin extends Plugin
{
    // Last full stats load for one player, kept so a window can be re-rendered for a new range,
    // price toggle or progress action without another HTTP round trip. hiscores is null when the
    // lookup failed or returned nothing, failed is set only when it threw, and fetchedAt is the
    // wall-clock time of that attempt. Instances are immutable and replaced wholesale through
    // rememberPlayerProfile.
    private static final class PlayerProfileView
    {
        final PlayerEquipmentFeature.Snapshot snapshot;
        final HiscoreResult hiscores;
        final boolean failed;
        final long fetchedAt;
        final PlayerProgressData progress;

        PlayerProfileView(PlayerEquipmentFeature.Snapshot snapshot, HiscoreResult hiscores, boolean failed, long fetchedAt,
                PlayerProgressData progress)
        {
            this.snapshot = snapshot;
            this.hiscores = hiscores;
            this.failed = failed;
            this.fetchedAt = fetchedAt;
            this.progress = progress;
        }
    }

    // Cached data behind the hover tooltip for one player: the hiscores, when they were fetched,
    // three precomputed comparisons (since last visit, daily, weekly) and lastAttemptAt, which
    // throttles retries after a failed lookup. Entries are never mutated; every update puts a new
    // instance into playerHoverStats.
    private static final class PlayerHoverStatsData
    {
        final HiscoreResult hiscores;
        final long fetchedAt;
        final PlayerHiscoreHistory.Comparison sinceLast;
        final PlayerHiscoreHistory.Comparison daily;
        final PlayerHiscoreHistory.Comparison weekly;
        final long lastAttemptAt;

        PlayerHoverStatsData(HiscoreResult hiscores, long fetchedAt,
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

    private static final Logger log = LoggerFactory.getLogger(EssentialsPlusPlugin.class);

    // Bank grid geometry used when the layout mask compacts matching items: eight columns, 48 px
    // apart starting at x = 51, rows 36 px apart. Slot index 9 lands in column 1 of row 1, so x =
    // 51 + 48 = 99 and y = 36. Child widgets shorter than BANK_LAYOUT_ITEM_HEIGHT end the item
    // scan in applyBankItemMask.
    private static final int BANK_LAYOUT_ITEMS_PER_ROW = 8;
    private static final int BANK_LAYOUT_ITEM_START_X = 51;
    private static final int BANK_LAYOUT_ITEM_STEP_X = 48;
    private static final int BANK_LAYOUT_ITEM_STEP_Y = 36;
    private static final int BANK_LAYOUT_ITEM_HEIGHT = 32;

    // Item container read by recordDoomReward when the reward script fires; its contents become
    // one loot entry.
    private static final int DOOM_REWARD_CONTAINER = 923;

    // Enum consulted by readRunePouch to turn a rune-type varbit value into an item id.
    private static final int RUNEPOUCH_RUNE_ENUM = 982;

    // Parallel arrays: slot i pairs the type varbit RUNE_POUCH_TYPES[i] with the quantity varbit
    // RUNE_POUCH_QUANTITIES[i], so both must keep the same order and length. The same ids are
    // repeated in WATCHED_VARBITS, which is how a pouch change marks pouchDirty.
    private static final int[] RUNE_POUCH_TYPES = {
            29, 1622, 1623, 14285, 15373, 15374
    };
    private static final int[] RUNE_POUCH_QUANTITIES = {
            1624, 1625, 1626, 14286, 15375, 15376
    };

    // Item containers valued on every compute. key is the map key under AccountData.containers and
    // is also referenced by literal elsewhere ("bank", "inventory", "equipment" and the names in
    // viewContainers), so renaming one breaks those lookups. label becomes the SourceValue name,
    // which revalueOffline relies on to tell container sources from other sources.
    private static final ContainerSource[] CONTAINERS = {
            new ContainerSource(95,  "bank",         "Bank",    WealthCategory.BANK),
            new ContainerSource(93,  "inventory",    "Inventory", WealthCategory.INVENTORY),
            new ContainerSource(94,  "equipment",    "Equipment", WealthCategory.EQUIPMENT),
            new ContainerSource(516, "lootingBag",   "Looting bag", WealthCategory.STORAGE),
            new ContainerSource(626, "seedVault",    "Seed vault", WealthCategory.STORAGE),
    };


    // Coffer varbits, rune pouch types and quantities; blast furnace varbits are added below
    private static final Set<Integer> WATCHED_VARBITS = new HashSet<>(Arrays.asList(
            74, 5357, 3948,
            29, 1622, 1623, 14285, 15373, 15374,
            1624, 1625, 1626, 14286, 15375, 15376
    ));

    // Pairs of {varbit, item id}
    private static final int[][] BLAST_FURNACE_ITEMS = {
            {950, 438},
            {959, 436},
            {951, 440},
            {952, 447},
            {953, 449},
            {954, 451},
            {955, 444},
            {956, 442},
            {949, 453},
            {18167, 31716},
            {18168, 31719},
            {941, 2349},
            {942, 2351},
            {943, 2353},
            {944, 2359},
            {945, 2361},
            {946, 2363},
            {947, 2357},
            {948, 2355},
            {18169, 32889},
            {18170, 32892},
    };

    // The three coffer varbits; compute reads them into cofferCache slots 0, 1 and 2 in this
    // order, and onVarbitChanged uses this set to flag coffersDirty instead of pouchDirty.
    private static final Set<Integer> COFFER_VARBITS = Set.of(74, 5357, 3948);
    // Filled by the static block below from BLAST_FURNACE_ITEMS, so the furnace varbits are listed
    // only once.
    private static final Set<Integer> BLAST_FURNACE_VARBITS = new HashSet<>();

    // Static initialisers run in textual order, so BLAST_FURNACE_ITEMS and both sets already exist
    // here; this adds every furnace varbit to the watch set and to the furnace set used by
    // onVarbitChanged.
    static
    {
        for (int[] bf : BLAST_FURNACE_ITEMS)
        {
            WATCHED_VARBITS.add(bf[0]);
            BLAST_FURNACE_VARBITS.add(bf[0]);
        }
    }

    // Region id checked by atBlastFurnace; furnace varbits are trusted only while the local player
    // stands in it.
    private static final int BLAST_FURNACE_REGION = 7757;
    // compute scheduling in game ticks: once dirty, it runs after 2 quiet ticks or 5 ticks after
    // the first change, whichever comes first, and at least every 100 ticks even when nothing is
    // dirty.
    private static final int COMPUTE_MIN_TICKS       = 2;
    private static final int COMPUTE_MAX_DELAY_TICKS = 5;
    private static final int COMPUTE_IDLE_TICKS      = 100;
    // compute saves an account with unsaved changes at most once per minute, and the item ledger
    // every five minutes.
    private static final long SAVE_INTERVAL_MS        = 60_000;
    private static final long LEDGER_SAVE_INTERVAL_MS = 5 * 60_000;
    private static final long HOUR_MS = 3_600_000;
    // A hover lookup younger than five minutes is reused; a failed attempt is not retried for one
    // minute.
    private static final long PLAYER_HOVER_HISCORE_TTL_MS = 5 * 60_000L;
    private static final long PLAYER_HOVER_RETRY_DELAY_MS = 60_000L;
    // revalueOffline skips accounts updated less than ten minutes ago.
    private static final long OFFLINE_GRACE_MS        = 10 * 60_000;
    // topItems keeps only this many highest-value items on the account.
    private static final int TOP_ITEMS          = 60;
    // NumberFormat instances are not thread-safe, and player numbers are formatted both on the
    // client thread and on wiki executor threads (renderTrackedPlayers runs inside
    // refreshTrackedPlayers' background task), so each thread gets its own formatter with US
    // grouping.
    private static final ThreadLocal<NumberFormat> PLAYER_HOVER_NUMBER_FORMAT =
            ThreadLocal.withInitial(() -> NumberFormat.getIntegerInstance(Locale.US));

    @Inject private Client                       client;
    @Inject private ClientThread                 clientThread;
    @Inject private ChatboxPanelManager          chatboxPanelManager;
    @Inject private ClientToolbar                clientToolbar;
    @Inject private ItemManager                  itemManager;
    @Inject private PlayerEquipmentFeature       playerEquipmentFeature;
    @Inject private PlayerHiscoreHistory         playerHiscoreHistory;
    @Inject private EssentialsPlusConfig config;
    @Inject private WealthStore                  store;
    @Inject private LootTrackerStore             lootTrackerStore;
    @Inject private CombatTracker                combatTracker;
    @Inject private LootManager                  lootManager;
    @Inject private SkillStore                   skillStore;
    // Built in startUp rather than injected because it needs the ConfigManager at construction;
    // the same holds for currencyTracker below.
    private SkillGoals                   skillGoals;
    @Inject private CurrencyStore                currencyStore;
    private CurrencyTracker              currencyTracker;
    @Inject private SkillIconManager             skillIconManager;
    @Inject private OverlayManager               overlayManager;
    @Inject private TooltipManager               tooltipManager;
    @Inject private SkillsHudOverlay             skillsHudOverlay;
    @Inject private AttackTimers                 attackTimers;
    @Inject private AttackStyles                 attackStyles;
    @Inject private AttackTimerOverlay           attackTimerOverlay;
    private EnemyAttackStyleOverlay      enemyAttackStyleOverlay;
    @Inject private AttackDistanceOverlay        attackDistanceOverlay;
    @Inject private ItemInformationOverlay       itemInformationOverlay;
    @Inject private TreeCooldowns                treeCooldowns;
    @Inject private TreeCooldownOverlay          treeCooldownOverlay;
    @Inject private ItemCharges                  itemCharges;
    @Inject private ItemChargesOverlay           itemChargesOverlay;
    @Inject private BlastFurnace                 blastFurnace;
    @Inject private BlastFurnaceOverlay          blastFurnaceOverlay;
    @Inject private BlastFurnacePanelOverlay     blastFurnacePanelOverlay;
    @Inject private BlastFurnaceItemsOverlay     blastFurnaceItemsOverlay;
    @Inject private ChatHelper                   chatHelper;
    @Inject private WorldHopTracker              worldHopTracker;
    @Inject private KnownTileMemory              knownTileMemory;
    @Inject private KnownTileOverlay             knownTileOverlay;
    private KnownTileLifecycle           knownTileLifecycle;
    @Inject private EntityHider                  entityHider;
    @Inject private BabaYagaStockTracker         babaYagaStockTracker;
    private BabaYagaStockWindowController babaYagaStockWindowController;
    @Inject private IdleNotifier                 idleNotifier;
    @Inject private GemstoneCrabHelper           gemstoneCrabHelper;
    @Inject private EventBus                     eventBus;
    @Inject private ExternalPluginManager        externalPluginManager;
    @Inject private ColorPickerManager           colorPickerManager;
    @Inject private OkHttpClient                 okHttpClient;
    @Inject private Gson                         gson;
    @Inject private MouseManager                 mouseManager;
    @Inject private KeyManager                   keyManager;
    @Inject private SpriteManager                spriteManager;
    private WikiApi                      wikiApi;
    private FightService          fightService;
    private MonsterService        monsterService;
    private CollectionLogService  collectionLog;
    private ProgressService       progress;
    // Created by startWiki and set to null by stopWiki while background tasks may still read it,
    // so callers copy it to a local and null-check before use.
    private volatile ExecutorService wikiExecutor;
    private volatile WikiWindows wikiWindows;
    private WikiOverlay          wikiOverlay;
    private PlayerEquipmentMenuOverlay playerEquipmentMenuOverlay;
    private PlayerStatsButton    playerStatsButton;
    private PlayerHoverStatsOverlay playerHoverStatsOverlay;
    private NpcHoverStatsOverlay npcHoverStatsOverlay;
    // Access-ordered LinkedHashMap: every get moves the entry to the tail, which is a structural
    // change, hence the synchronized wrapper. rememberPlayerProfile trims it to 64 entries by
    // removing from the head, the least recently used player.
    private final Map<String, PlayerProfileView> playerProfileViews =
            java.util.Collections.synchronizedMap(new LinkedHashMap<>(16, 0.75f, true));
    // Per-player collection progress, trimmed to 64 least-recently-used entries by
    // rememberPlayerProgress and checked for freshness by cachedPlayerProgress.
    private final Map<String, PlayerProgressData> playerProgressCache =
            java.util.Collections.synchronizedMap(new LinkedHashMap<>(16, 0.75f, true));
    // Progress view state per player, kept so actions applied to it survive re-renders.
    // removeEldestEntry drops the least recently accessed entry once a put makes the map exceed
    // 64.
    private final Map<String, PlayerEquipmentFeature.ProgressViewState> playerProgressViewStates =
            java.util.Collections.synchronizedMap(new LinkedHashMap<String, PlayerEquipmentFeature.ProgressViewState>(16, 0.75f, true)
    {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, PlayerEquipmentFeature.ProgressViewState> eldest)
        {
            return size() > 64;
        }
    });
    // Hover tooltip data per player, bounded to 64 entries the same way.
    private final Map<String, PlayerHoverStatsData> playerHoverStats =
            java.util.Collections.synchronizedMap(new LinkedHashMap<String, PlayerHoverStatsData>(16, 0.75f, true)
    {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, PlayerHoverStatsData> eldest)
        {
            return size() > 64;
        }
    });
    // Keys with a hover lookup in flight. Set.add returning false doubles as the guard that stops
    // a second lookup for the same player being queued.
    private final Set<String> pendingPlayerHoverHiscores = Collections.synchronizedSet(new HashSet<>());
    private TimeFilter          timeFilter;
    // Account key of the last XP sample, set by recordXp and cleared on logout and shutdown; the
    // panel and the HUD reset read it.
    private volatile String     skillKey;
    // Set by StatChanged and on login; recordXp clears it only after the stats look loaded, so a
    // too-early sample retries on a later tick.
    private boolean             xpDirty;
    private ScheduledFuture<?> skillSaveTask;
    private ScheduledFuture<?> playerHistoryPruneTask;
    private ScheduledFuture<?> trackedPlayerRefreshTask;
    // Guards refreshTrackedPlayers so at most one background batch runs; every exit path resets
    // it.
    private final AtomicBoolean trackedPlayerRefreshRunning = new AtomicBoolean();
    private volatile long lastTrackedPlayerRefreshAt;

    // Held in a field so stopWiki can pass the same object to removeListener; writing
    // this::syncPlayerStatsTimeRange again would create a different object.
    private final Runnable playerStatsTimeRangeListener = this::syncPlayerStatsTimeRange;
    // Name and tick of a crate or casket just opened, set by onMenuOptionClicked and consumed by
    // the next inventory change.
    private String pendingCrateName;
    private int    pendingCrateTick;
    // Inventory quantities by item id taken just before the open; the diff against the next
    // inventory becomes the crate's loot.
    private Map<Integer, Integer> invSnapshotBeforeOpen;
    @Inject private ScheduledExecutorService executor;
    @Inject private ConfigManager configManager;
    // When positive, the next apply for the active account writes a ledger snapshot stamped with
    // this time and resets it to 0. Volatile because startSession may set it from a UI thread.
    private volatile long pinLedgerAt;
    // True from the login screen until the next LOGGED_IN; only that transition starts a new
    // session, so loading screens and hops do not.
    private boolean awaitingLogin = true;
    // Cleared at each new session; the first bank read after that trims history recorded since the
    // session start and pins the ledger.
    private boolean bankSeenThisSession;

    // UI
    private EssentialsPlusPanel panel;
    // Created in startUp; its suppliers read panel and wikiWindows when called, so it sees their
    // current instances.
    private HelperSettingsWindowController helperSettingsWindowController;
    private NavigationButton navButton;
    private DistantGielinorOrbOverlay distantGielinorOrbOverlay;
    private DistantGielinorMapWindow distantGielinorMapWindow;

    // State
    private ScheduledFuture<?> reloadTask;
    // Handles for the 30-second external reload and the periodic offline revalue, kept so shutDown
    // can cancel them.
    private ScheduledFuture<?> revalueTask;
    // Key of the account compute last valued; switching keys in compute saves the previous account
    // first.
    private volatile String    activeKey;
    // Starts true so the first eligible tick computes.
    private boolean            dirty = true;
    // Ticks since the last compute, since the last change and since the first change after a
    // compute; see markDirty and onGameTick.
    private int                ticksSinceCompute;
    private int                quietTicks;
    private int                dirtyTicks;
    // Set by markUrgent so compute runs on the very next tick instead of waiting for quiet ticks.
    private boolean            urgent;

    // Sources re-read only when flagged: varbit changes, login and account switches set these, and
    // compute clears them after reading.
    private boolean                  pouchDirty = true;
    private boolean                  coffersDirty = true;
    private boolean                  furnaceDirty = true;
    // Coffer gp amounts in COFFER_VARBITS order, reused between reads.
    private final long[]             cofferCache = new long[3];
    // Blast Furnace contents by item id; compute swaps in a new map instead of mutating, and an
    // account switch replaces it with an empty one.
    private Map<Integer, Long>       furnaceCache = new HashMap<>();

    // -1 while not logged in, then counts game ticks from login. Thresholds used: 3 before XP is
    // recorded, 5 before GE offers count, and 10 for login grace periods.
    private int     ticksSinceLogin = -1;
    // Set when a bank container event arrives; the next compute clears the pending bank items if
    // the bank container is present, then resets the flag.
    private boolean bankUpdated;
    // Sticky bank-open flag: set by the bank WidgetLoaded and by isBankOpen, cleared by
    // WidgetClosed and by compute when no bank widget is visible.
    private volatile boolean         bankOpen;
    // Pre-mask hidden flag and position of every widget the bank mask touched, keyed by identity
    // so widgets with equal state stay separate. restoreBankItemsNow replays and clears it.
    private final java.util.Map<Widget, BankWidgetState> bankItemOriginalStates = new IdentityHashMap<>();
    // True while the bank mask is active; onClientTick re-applies it when bankMaskDirty and
    // restores everything once the bank is gone.
    private boolean bankItemsHidden;
    private boolean bankMaskDirty;
    // Items the mask keeps visible; null means every item is hidden (hideBankItems).
    private Set<Integer> bankLayoutItemIds;
    // Scroll position, scroll height and scroll varc captured before masking; -1 means not
    // captured, so only the first mask records the original values.
    private int bankScrollYBeforeMask = -1;
    private int bankScrollHeightBeforeMask = -1;
    private int bankScrollVarcBeforeMask = -1;
    // Set when the bank opens; lets compute accept one live bank read even when a stored bank
    // exists.
    private volatile boolean         justOpenedBank;
    // Previous inventory and equipment reads, the baseline that trackBankAndContainers diffs
    // against; null until the first read of a session.
    private Map<Integer, Long>       lastInvItems;
    // Latest container reads captured by events. compute removes each entry as it uses it, so a
    // copy is applied at most once. Concurrent because requestUpdate and panel work run on other
    // threads.
    private final Map<String, Map<Integer, Long>> seenContainers = new ConcurrentHashMap<>();
    private Map<Integer, Long> lastWornItems;

    private final GrandExchangeTracker geTracker = new GrandExchangeTracker();
    private long lastSave;
    private long lastLedgerSave;
    private boolean unsaved;
    // Last offline revaluation time per account key, in memory only, enforcing the one-per-hour
    // limit.
    private final java.util.Map<String, Long> lastRevalue = new java.util.HashMap<>();

    private static final String WIKI_BOUNDS = "wikiBounds";
    private static final String WIKI_RECENT = "wikiRecent";
    // addWikiRecent keeps at most ten titles.
    private static final int WIKI_RECENT_MAX = 10;
    // Timestamp format for the tracked players table, in the system zone.
    private static final DateTimeFormatter PLAYER_FETCHED_AT =
            DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss", Locale.ROOT)
                    .withZone(ZoneId.systemDefault());
    // Loaded once at class initialisation and shared by both hover overlays.
    private static final BufferedImage HOVER_COMBAT_ICON =
            ImageUtil.loadImageResource(EssentialsPlusPlugin.class, "/skill_icons_small/combat.png");
    private static final BufferedImage HOVER_TOTAL_ICON =
            ImageUtil.loadImageResource(EssentialsPlusPlugin.class, "/skill_icons_small/overall.png");
    private static final DateTimeFormatter PLAYER_HOVER_FETCHED_AT =
            DateTimeFormatter.ofPattern("HH:mm", Locale.ROOT).withZone(ZoneId.systemDefault());

    // Item information config keys mapped to the older keys they fall back to
    private static final Map<String, String> HELPER_FALLBACKS = Map.ofEntries(
            Map.entry("itemInformationGe", "itemPricesGe"),
            Map.entry("itemInformationHa", "itemPricesHa"),
            Map.entry("itemInformationCharges", "itemCharges"),
            Map.entry("itemInformationChargesWeapons", "itemChargesWeapons"),
            Map.entry("itemInformationChargesBags", "itemChargesBags"),
            Map.entry("itemInformationChargesBank", "itemChargesBank"),
            Map.entry("itemInformationBank", "itemChargesBank"),
            Map.entry("itemInformationSize", "itemChargesSize"),
            Map.entry("itemInformationColor", "itemChargesColor"),
            Map.entry("itemInformationSecondaryColor", "itemChargesSecondaryColor"),
            Map.entry("itemInformationLowColor", "itemChargesLowColor"),
            Map.entry("itemInformationLowAt", "itemChargesLowAt"));

    // Skill names in skills-tab child order: widgetWikiTarget maps child index n (1-based) to
    // STAT_SKILLS[n - 1], so child 1 is "Attack" and child 24 is "Sailing". Reordering breaks the
    // wiki menu for the skills tab.
    private static final String[] STAT_SKILLS = {
            "Attack", "Strength", "Defence", "Ranged", "Prayer", "Magic", "Runecraft",
            "Construction", "Hitpoints", "Agility", "Herblore", "Thieving", "Crafting", "Fletching", "Slayer",
            "Hunter", "Mining", "Smithing", "Fishing", "Cooking", "Firemaking", "Woodcutting", "Farming", "Sailing"
    };

    // Worn equipment widget id -> equipment slot index
    private static final Map<Integer, Integer> WORN_SLOT_WIDGETS = new HashMap<>();

    // Fills WORN_SLOT_WIDGETS; widgetWikiTarget uses it to read an item from equipment slot s when
    // the menu entry itself carries no item id.
    static
    {
        int[][] slots = {
                {25362447, 0}, {25362448, 1}, {25362449, 2}, {25362450, 3}, {25362451, 4}, {25362452, 5},
                {25362453, 7}, {25362454, 9}, {25362455, 10}, {25362456, 12}, {25362457, 13}
        };
        for (int[] s : slots)
        {
            WORN_SLOT_WIDGETS.put(s[0], s[1]);
        }
    }

    // Snapshot of one widget before the bank mask changed it, so the mask can be undone exactly.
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

    // One valued item container: its id, storage key, display label and wealth category.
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

    // Lets Guice inject EssentialsPlusConfig by asking ConfigManager for the proxy.
    @Provides
    EssentialsPlusConfig provideConfig(ConfigManager configManager)
    {
        return configManager.getConfig(EssentialsPlusConfig.class);
    }


    // What a "Wiki" menu entry opens. type null means a plain page title opened directly;
    // otherwise type and id are resolved to a page through wikiApi.lookup. menuTarget is the
    // coloured text shown in the menu.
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

  // Item ids per slot of the equipment and inventory when a layout was saved, -1 for empty slots,
  // serialised with Gson into profile config.
  private static final class SavedEquipmentLayout {
    private final int[] equipment;
    private final int[] inventory;

    private SavedEquipmentLayout(int[] equipment, int[] inventory) {
      this.equipment = equipment;
      this.inventory = inventory;
    }
  }

  // JSON wrapper for all layouts; insertion order is kept so the saved order survives a round
  // trip.
  private static final class SavedEquipmentLayouts {
    private Map<String, SavedEquipmentLayout> profiles = new LinkedHashMap<>();
  }

	// Accumulates one reading of wealth. values holds gp per category ordinal, sources one entry
	// per add call, merged every counted item by canonical id across all sources, and prices a
	// per-reading cache so each id is priced once and consistently.
	private final class Valuation
	{
		final long[] values = new long[WealthCategory.COUNT];
		final List<SourceValue> sources = new ArrayList<>();
		final Map<Integer, Long> merged = new HashMap<>();
		final Map<Integer, Long> prices = new HashMap<>();

		/**
		 * Total gp over all categories; apply compares this against the history to detect spikes.
		 */
		long total()
		{
			long sum = 0;
			for (long v : values) sum += v;
			return sum;
		}

		/**
		 * Values one source's items and adds them to its category. Example: 3 of an item at 100 gp
		 * and 2 of its noted form at 100 gp add 500 to the category, and merged gains 5 under the
		 * canonical id. Placeholders are skipped.
		 */
		void add(String label, WealthCategory category, Map<Integer, Long> items)
		{
			long total = 0;
			for (Map.Entry<Integer, Long> e : items.entrySet())
			{
				if (isPlaceholder(e.getKey())) continue;
				int id = itemManager.canonicalize(e.getKey());
				long qty = e.getValue();
				total += price(id, prices) * qty;
				merged.merge(id, qty, Long::sum);
			}
			values[category.ordinal()] += total;
			sources.add(new SourceValue(label, category.ordinal(), total));
		}

		/**
		 * Adds a fixed gp amount with no items, so coffers never appear in merged or the ledger.
		 * Zero or negative amounts leave no source entry.
		 */
		void addGp(String label, WealthCategory category, long gp)
		{
			if (gp <= 0) return;
			values[category.ordinal()] += gp;
			sources.add(new SourceValue(label, category.ordinal(), gp));
		}

		/**
		 * Builds the ledger snapshot for time t. The TreeMap sorts by item id so two snapshots
		 * line up position by position; ids, quantities and prices are parallel arrays.
		 */
		ItemSnapshot itemSnapshot(long t)
		{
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


	// Order matters: timeFilter must exist before startWiki registers its listener, and startWiki
	// must create wikiExecutor before ProgressService, MonsterService and FightService receive it
	// further down.
	@Override
	protected void startUp()
	{
		// Loads hiscore history, then prunes expired entries hourly on the shared scheduler.
		playerHiscoreHistory.load();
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
		// When enabled while already logged in, the first apply pins the ledger at the existing
		// session start instead of waiting for a login event.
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
		// The controller receives suppliers rather than instances, so it always sees the current
		// wikiWindows and executor, which stopWiki can null.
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
		// Opens the stock window automatically when the shop opens, only while the config option
		// is on.
		babaYagaStockTracker.setShopOpenedListener(() ->
		{
			if (config.babaYagaAutoOpenStockWindow())
			{
				openBabaYagaStockWindowIfClosed();
			}
		});
		// Each new prediction queues a world-hop status message and refreshes the stock window at
		// once.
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
		// Flushes dirty skill and currency data every 60 seconds; shutDown does one final flush.
		skillSaveTask = executor.scheduleWithFixedDelay(() ->
		{
			skillStore.saveDirty();
			currencyStore.saveDirty();
		}, 60, 60, TimeUnit.SECONDS);

		startWiki();
		// Refreshes tracked players immediately when the plugin starts mid-session.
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
		progress = new ProgressService(client, okHttpClient, wikiExecutor);
		// The callback reads fightService at call time, because fightService is created after this
		// service and is nulled on shutdown.
		monsterService = new MonsterService(okHttpClient, gson, wikiExecutor,
			() ->
			{
				FightService currentFightService = fightService;
				if (currentFightService != null) currentFightService.onMonsterLoaded();
			});
		enemyAttackStyleOverlay = new EnemyAttackStyleOverlay(client, config, monsterService, attackStyles);
		overlayManager.add(enemyAttackStyleOverlay);
		fightService = new FightService(client, itemManager, combatTracker, attackStyles,
			monsterService, wikiExecutor, this::getActiveBank);
		// The enable check and hotkey are read through suppliers on each use, so config changes
		// apply without rebuilding the overlay.
		npcHoverStatsOverlay = new NpcHoverStatsOverlay(client, keyManager,
			() -> isHelperOption("npcHoverStats"),
			() -> getHelperValue("npcHoverKey", Keybind.class, Keybind.ALT),
			this::npcHoverStatsLines);
		npcHoverStatsOverlay.registerHotkey();
		overlayManager.add(npcHoverStatsOverlay);

		panel = new EssentialsPlusPanel(this);
		helperSettingsWindowController = new HelperSettingsWindowController(() -> panel, () -> wikiWindows);
		panel.registerHelperSettingsHotkeys(keyManager);
		// Same icon for the navigation button; loadIcon falls back to a drawn icon if the resource
		// is missing.
		BufferedImage icon = loadIcon();
		navButton = NavigationButton.builder()
			.tooltip("Essentials Plus")
			.icon(icon)
			.priority(7)
			.panel(panel)
			.build();
		clientToolbar.addNavigation(navButton);

		// The first action opens the map window; the second shows the known-tile settings popup at
		// the clicked canvas point.
		distantGielinorOrbOverlay = new DistantGielinorOrbOverlay(client, spriteManager,
			this::openDistantGielinorMap,
			point ->
		{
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
		reloadTask = executor.scheduleWithFixedDelay(() ->
		{
			if (store.reloadExternal(activeKey)) refreshPanel();
		}, 30, 30, TimeUnit.SECONDS);
		// Periodic offline revalue on the client thread.
		revalueTask = executor.scheduleWithFixedDelay(() -> clientThread.invokeLater(this::revalueOffline),
			20, 600, TimeUnit.SECONDS);
		// Any loot change refreshes the panel.
		lootTrackerStore.load();
		lootTrackerStore.addChangeListener(this::refreshPanel);

		// When started while logged in, login tick counting starts here so the XP, GE and grace
		// gates work, and GE offers are synced once on the client thread.
		dirty = true;
		if (client.getGameState() == GameState.LOGGED_IN)
		{
			if (ticksSinceLogin < 0)
			{
				ticksSinceLogin = 0;
			}
			clientThread.invokeLater(this::syncGeOffers);
		}
	}

	// Undoes startUp. The bank mask is restored on the client thread because it edits widgets. The
	// final account save runs synchronously here, after the scheduled tasks are cancelled.
	@Override
	protected void shutDown()
	{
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
		// Known-tile memory is stopped through its lifecycle so its overlay and subscriptions go
		// with it.
		stopKnownTileMemory();
		entityHider.stop();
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
		// Cleared so the MonsterService callback and getters see no service after shutdown.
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
		// Clears the callbacks that point back into this plugin.
		babaYagaStockTracker.setPredictionListener(null);
		babaYagaStockTracker.setEligibleWorldsSupplier(null);
		babaYagaStockTracker.setWorldsMissingSkillTotalSupplier(null);
		worldHopTracker.unregisterHotkeys();
		eventBus.unregister(worldHopTracker);
		babaYagaStockTracker.saveHistory();
		idleNotifier.reset();
		gemstoneCrabHelper.reset();
		attackTimers.reset();
		attackStyles.reset();
		treeCooldowns.reset();
		itemCharges.reset();
		blastFurnace.reset();
		chatHelper.reset();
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
		// Adds a final history point, compacts history to the configured raw and hourly windows,
		// then saves the account and, if changed, its ledger.
		AccountData acc = store.get(activeKey);
		if (acc != null)
		{
			recordFinal(acc);
			// Compact history, then save.
			WealthStore.compact(acc, config.rawDays(), config.hourlyDays(), System.currentTimeMillis());
			store.save(acc);
			ItemLedger ledger = store.ledger(acc.key, true);
			if (ledger.dirty) store.saveLedger(acc.key, ledger);
		}
		// Clearing these makes a later startUp begin with fresh baselines.
		activeKey = null;
		bankOpen = false;
		lastInvItems = null;
		lastWornItems = null;
		clientToolbar.removeNavigation(navButton);
		if (panel != null)
		{
			panel.dispose();
		}
		panel = null;
		navButton = null;
	}

	// Creates the map window lazily on first use and reuses it; shutDown closes it.
	private void openDistantGielinorMap()
	{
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
		// Copies the volatile panel to a local first, since shutDown can null it between the check
		// and the call.
		EssentialsPlusPanel p = panel;
		if (p != null) p.refreshLater();
	}

    // Builds the wiki subsystem and every feature that publishes into wiki windows.
    private void startWiki()
    {
        AtomicInteger threads = new AtomicInteger();
        // Three daemon threads shared by wiki lookups, hover and profile hiscore fetches, tracked
        // player refreshes and the services given this executor. Daemon threads do not keep the
        // JVM alive, and the counter numbers them for thread dumps.
        wikiExecutor = Executors.newFixedThreadPool(3, r -> {
            Thread t = new Thread(r, "essentials-wiki-" + threads.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        wikiApi = new WikiApi(okHttpClient, gson);
        // WikiWindows gets callbacks for every link and button it hosts: saving bounds and recent
        // titles, player search and range, tracking and progress actions.
        wikiWindows = new WikiWindows(wikiApi, wikiExecutor,
            client::getCanvasWidth, client::getCanvasHeight,
            loadWikiBounds(),
            this::saveWikiBounds,
            this::addWikiRecent, this::promptPlayerSearch, this::selectPlayerRange,
            this::togglePlayerTracking, this::showTrackedPlayers, this::openTrackedPlayer, this::untrackPlayer,
            this::handlePlayerProgressAction);
        wikiWindows.setHelperSettingsAction(this::handleHelperSettingsAction);
        // A hop from the stock list is recorded on the stock tracker before the world hop starts.
        wikiWindows.setHopToWorldAction((win, worldId) -> {
            if (worldHopTracker != null)
            {
                if (babaYagaStockTracker != null) {
                    babaYagaStockTracker.recordHopRequest(worldId, "stock_list");
                }
                worldHopTracker.hopToWorld(worldId);
            }
        });
        // Hops only when the tracker recommends a positive world id.
        wikiWindows.setHopToNextFullestWorldAction((win) -> {
            if (babaYagaStockTracker != null && worldHopTracker != null)
            {
                BabaYagaStockTracker.NextWorldRecommendation rec = babaYagaStockTracker.getNextBestWorld(System.currentTimeMillis());
                if (rec != null && rec.world > 0)
                {
                    babaYagaStockTracker.recordHopRequest(rec.world, "recommendation_button");
                    worldHopTracker.hopToWorld(rec.world);
                }
            }
        });
        // Works out the target on the client thread, records and hops only for a positive world,
        // and refreshes the stock window whether or not a hop happened.
        wikiWindows.setSkipWorldsAndHopAction((win, count) -> {
            if (babaYagaStockTracker != null && worldHopTracker != null)
            {
                clientThread.invokeLater(() -> {
                    long now = System.currentTimeMillis();
                    List<Integer> orderedWorlds = worldHopTracker.getOrderedEligibleWorldIds();
                    int targetWorld = babaYagaStockTracker.skipWorlds(count, now, orderedWorlds);
                    if (targetWorld > 0)
                    {
                        babaYagaStockTracker.recordHopRequest(targetWorld, "manual_skip");
                        worldHopTracker.hopToWorld(targetWorld);
                    }
                    babaYagaStockWindowController.refreshNow(now);
                });
            }
        });
        // The listener keeps the player stats range in step with the chart range; the direct call
        // applies the current range at once.
        timeFilter.addListener(playerStatsTimeRangeListener);
        syncPlayerStatsTimeRange();
        wikiOverlay = new WikiOverlay(spriteManager, wikiWindows);
        overlayManager.add(wikiOverlay);
        playerEquipmentMenuOverlay = new PlayerEquipmentMenuOverlay(client);
        overlayManager.add(playerEquipmentMenuOverlay);
        // The button opens the local player's own stats page.
        playerStatsButton = new PlayerStatsButton(client, tooltipManager, loadIcon(), this::openOwnPlayerStats);
        overlayManager.add(playerStatsButton);
        // The hover overlay calls playerHoverStatsLines to draw and fetchPlayerHoverStats to start
        // a lookup.
        playerHoverStatsOverlay = new PlayerHoverStatsOverlay(client, keyManager,
            () -> isHelperOption("playerHoverStats"),
            () -> getHelperValue("playerHoverKey", Keybind.class, Keybind.ALT),
            this::playerHoverStatsLines,
            this::fetchPlayerHoverStats);
        playerHoverStatsOverlay.registerHotkey();
        overlayManager.add(playerHoverStatsOverlay);
        mouseManager.registerMouseListener(wikiWindows);
        mouseManager.registerMouseWheelListener(wikiWindows);
    }

    // Tears down in roughly reverse order of startWiki. The stats button is closed on the client
    // thread, and shutdownNow interrupts lookups still running.
    private void stopWiki()
    {
        if (timeFilter != null)
        {
            timeFilter.removeListener(playerStatsTimeRangeListener);
        }
        if (wikiWindows != null)
        {
            mouseManager.unregisterMouseListener(wikiWindows);
            mouseManager.unregisterMouseWheelListener(wikiWindows);
            wikiWindows.closeAll();
            wikiWindows = null;
        }
        if (wikiOverlay != null)
        {
            overlayManager.remove(wikiOverlay);
            wikiOverlay = null;
        }
        if (playerEquipmentMenuOverlay != null)
        {
            overlayManager.remove(playerEquipmentMenuOverlay);
            playerEquipmentMenuOverlay = null;
        }
        if (playerStatsButton != null)
        {
            PlayerStatsButton button = playerStatsButton;
            overlayManager.remove(button);
            clientThread.invokeLater(button::close);
            playerStatsButton = null;
        }
        if (playerHoverStatsOverlay != null)
        {
            playerHoverStatsOverlay.unregisterHotkey();
            overlayManager.remove(playerHoverStatsOverlay);
            playerHoverStatsOverlay = null;
        }
        if (wikiExecutor != null)
        {
            wikiExecutor.shutdownNow();
            wikiExecutor = null;
        }
    }

    // Open, refresh and action calls below go through the controller only once startUp has built
    // it.
    public void openHelperSettings(String helperKey)
    {
        if (helperSettingsWindowController != null)
        {
            helperSettingsWindowController.open(helperKey);
        }
    }

    public void refreshHelperSettingsWindow(String helperKey)
    {
        if (helperSettingsWindowController != null)
        {
            helperSettingsWindowController.refresh(helperKey);
        }
    }

    private void handleHelperSettingsAction(WikiWindow window, String payload)
    {
        if (helperSettingsWindowController != null)
        {
            helperSettingsWindowController.handleAction(window, payload);
        }
    }

    // Both openers do nothing while the wiki subsystem is stopped.
    public void openWikiPage(String title)
    {
        WikiWindows w = wikiWindows;
        if (w != null) w.open(title, null);
    }

    public void openWikiPageNewWindow(String title)
    {
        WikiWindows w = wikiWindows;
        if (w != null) w.openNew(title, null);
    }
    
    // Overview settings live under "overview." keys; storing null or empty unsets the key, so
    // absent and empty mean the same thing.
    public String getOverviewSetting(String name)
    {
        return configManager.getConfiguration("essentialsplus", "overview." + name);
    }

    public void setOverviewSetting(String name, String value)
    {
        if (value != null && !value.isEmpty())
        {
            configManager.setConfiguration("essentialsplus", "overview." + name, value);
        }
        else
        {
            configManager.unsetConfiguration("essentialsplus", "overview." + name);
        }
    }

    // Maps a helper key to its config flag. The three item information keys share one flag, and an
    // unknown key reads as false.
    public boolean isHelperOption(String key)
    {
        switch (key)
        {
            case "attackDistance": return config.attackDistance();
            case "attackTimer": return config.attackTimer();
            case "enemyAttackTimer": return config.enemyAttackTimer();
            case "enemyAttackStyle": return config.enemyAttackStyle();
            case "entityHider": return config.entityHider();
            case "itemInformation":
            case "itemPrices":
            case "itemCharges":
                return isItemInformationEnabled();
            case "treeCooldowns": return config.treeCooldowns();
            case "blastFurnace": return config.blastFurnace();
            case "chatHelper": return config.chatHelper();
            case "worldHopTracker": return config.worldHopTracker();
            case "knownTileMemory": return config.knownTileMemory();
            case "babaYagaStockTracker": return config.babaYagaStockTracker();
            case "babaYagaCompetitorDetection": return config.babaYagaCompetitorDetection();
            case "playerHoverStats": return config.playerHoverStats();
            case "npcHoverStats": return config.npcHoverStats();
            case "idleNotifier": return config.idleNotifier();
            case "gemstoneCrab": return config.gemstoneCrab();
            default: return false;
        }
    }

    // Resolution order: an explicit "itemInformation" value wins even when false; otherwise either
    // older key set to true enables it; otherwise the config default. An exception from the config
    // proxy counts as disabled.
    public boolean isItemInformationEnabled()
    {
        if (configManager != null)
        {
            Boolean val = configManager.getConfiguration("essentialsplus", "itemInformation", Boolean.class);
            if (val != null) return val;
            // Migration: if any old feature was enabled, consider it enabled
            Boolean legacyPrices = configManager.getConfiguration("essentialsplus", "itemPrices", Boolean.class);
            Boolean legacyCharges = configManager.getConfiguration("essentialsplus", "itemCharges", Boolean.class);
            if (Boolean.TRUE.equals(legacyPrices) || Boolean.TRUE.equals(legacyCharges)) return true;
        }
        if (config != null)
        {
            try
            {
                if (Boolean.TRUE.equals(config.itemInformation())) return true;
            }
            catch (Exception ignored) {}
        }
        return false;
    }

    // null removes the key so the config default applies again; known-tile memory is re-applied at
    // once instead of waiting for ConfigChanged.
    public void setHelperOption(String key, Object value)
    {
        if (value == null)
        {
            configManager.unsetConfiguration("essentialsplus", key);
        }
        else
        {
            configManager.setConfiguration("essentialsplus", key, value);
        }

        if ("knownTileMemory".equals(key) && knownTileMemory != null)
        {
            setKnownTileMemoryEnabled(config.knownTileMemory());
        }
    }

    // Synchronized because it is reached from config events and UI calls; the lifecycle is created
    // once and then only toggled.
    private synchronized void setKnownTileMemoryEnabled(boolean enabled)
    {
        if (knownTileLifecycle == null)
        {
            knownTileLifecycle = new KnownTileLifecycle(knownTileMemory, knownTileOverlay, eventBus, overlayManager);
        }
        knownTileLifecycle.setEnabled(enabled);
    }

    private synchronized void stopKnownTileMemory()
    {
        if (knownTileLifecycle != null)
        {
            knownTileLifecycle.stop();
        }
    }

    public void clearBabaYagaStockHistory()
    {
        if (babaYagaStockTracker != null)
        {
            babaYagaStockTracker.clearHistory();
        }
    }

    public void openBabaYagaStockWindow()
    {
        if (babaYagaStockWindowController != null)
        {
            babaYagaStockWindowController.open();
        }
    }

    public void openBabaYagaPredictionAnalytics()
    {
        if (babaYagaStockWindowController != null)
        {
            babaYagaStockWindowController.openAnalytics();
        }
    }

    private void openBabaYagaStockWindowIfClosed()
    {
        if (babaYagaStockWindowController != null)
        {
            babaYagaStockWindowController.openIfClosed();
        }
    }

    private void refreshBabaYagaStockWindow(long now)
    {
        if (babaYagaStockWindowController != null)
        {
            babaYagaStockWindowController.refresh(now);
        }
    }

    public void previewIdleNotifierSound()
    {
        if (clientThread != null && idleNotifier != null)
        {
            clientThread.invokeLater(idleNotifier::playConfiguredSound);
        }
    }

    public void previewGemstoneCrabSound()
    {
        if (clientThread != null && gemstoneCrabHelper != null)
        {
            clientThread.invokeLater(gemstoneCrabHelper::playConfiguredSound);
        }
    }

    // Looks up the stored value, then the older key from HELPER_FALLBACKS, then the default.
    // Example: with "itemInformationGe" unset and "itemPricesGe" stored as true, the result is
    // true.
    public <T> T getHelperValue(String key, Class<T> type, T def)
    {
        if (configManager == null) return def;
        T v = configManager.getConfiguration("essentialsplus", key, type);
        if (v != null) return v;
        
        String fallbackKey = HELPER_FALLBACKS.get(key);
        if (fallbackKey != null)
        {
            T fb = configManager.getConfiguration("essentialsplus", fallbackKey, type);
            if (fb != null) return fb;
        }
        
        return def;
    }

    /** Canonical item id, or the id itself when no item manager is available. */
    public int canonicalize(int id)
    {
        // Noted and other variants share one canonical id, which every wealth map uses as its key.
        return itemManager != null ? itemManager.canonicalize(id) : id;
    }

    /**
     * Banked quantity of {@code itemId}: the live bank while it's open; otherwise whatever the
     * bank's contents were the last time it was seen, persisted in {@link WealthStore}.
     * Returns -1 when no bank has been recorded, so callers can tell "known to be absent"
     * apart from "unknown".
     */
    public long getBankedQuantity(int itemId)
    {
        // Canonicalising the query makes a noted id match unnoted bank stacks and the reverse.
        itemId = canonicalize(itemId);
        // 95 is the bank item container
        ItemContainer liveBank = client != null ? client.getItemContainer(95) : null;
        // Live bank path: every stack whose canonical id matches is summed, so 5 of an item plus 3
        // of a variant sharing its canonical id gives 8.
        if (liveBank != null && liveBank.getItems() != null)
        {
            long total = 0;
            for (Item item : liveBank.getItems())
            {
                if (item == null || item.getId() <= 0 || item.getQuantity() <= 0
                    || isPlaceholder(item.getId()))
                {
                    continue;
                }
                int id = canonicalize(item.getId());
                if (id == itemId)
                {
                    total += item.getQuantity();
                }
            }
            return total;
        }
        // Stored path: -1 when no bank was ever recorded, 0 when the stored bank is empty. Pending
        // bank items are not included here.
        AccountData acc = (activeKey != null && store != null) ? store.get(activeKey) : null;
        if (acc == null || !acc.bankKnown)
        {
            return -1;
        }
        Map<Integer, Long> bank = acc.containers.get("bank");
        if (bank == null || bank.isEmpty())
        {
            return 0;
        }
        long total = 0;
        for (Map.Entry<Integer, Long> entry : bank.entrySet())
        {
            int id = canonicalize(entry.getKey());
            if (id == itemId && entry.getValue() != null && entry.getValue() > 0)
            {
                total += entry.getValue();
            }
        }
        return total;
    }

    /**
     * True once a bank has been recorded for this account - either the container is in
     * the live client right now or a previous visit has been persisted. False means a caller
     * needs to prompt the player to open their bank first.
     */
    public boolean isBankKnown()
    {
        // A loaded bank container counts even before any bank has been stored.
        if (client != null && client.getItemContainer(95) != null)
        {
            return true;
        }
        AccountData acc = (activeKey != null && store != null) ? store.get(activeKey) : null;
        return acc != null && acc.bankKnown;
    }

    public ItemCharges getItemCharges()
    {
        return itemCharges;
    }

    public ChatHelper getChatHelper()
    {
        return chatHelper;
    }

    /** The active account's persisted bank contents, or null if none. */
    public Map<Integer, Long> getActiveBank()
    {
        // Returns the stored map itself, not a copy.
        AccountData acc = activeKey != null ? store.get(activeKey) : null;
        return acc != null ? acc.containers.get("bank") : null;
    }

    public ColorPickerManager getColorPickerManager()
    {
        return colorPickerManager;
    }

    public boolean isWikiMenuEnabled()
    {
        return config.wikiMenuOption();
    }

    public void setWikiMenuEnabled(boolean enabled)
    {
        configManager.setConfiguration("essentialsplus", "wikiMenuOption", enabled);
    }

    /** Adds the player stats entries and, when enabled, a "Wiki" option for each wiki target in the menu. */
    @Subscribe
    public void onMenuOpened(MenuOpened event)
    {
        // Own-stats and player-stats entries are added on every menu; wiki entries only when that
        // option is on and the wiki is running.
        Menu menu = client.getMenu();
        MenuEntry[] entries = menu.getMenuEntries();
        addOwnPlayerStatsMenuEntry(menu, entries);
        addPlayerEquipmentMenuEntry(menu, entries);
        if (!config.wikiMenuOption() || wikiWindows == null) return;

        List<WikiTarget> targets = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        // Entries are scanned from the end of the array; widget entries are tried first, then
        // Examine entries. The key type:id, or page:name for plain titles, keeps one Wiki entry
        // per target.
        for (int i = entries.length - 1; i >= 0; i--)
        {
            MenuEntry entry = entries[i];
            WikiTarget target = widgetWikiTarget(entry);
            if (target == null && "Examine".equalsIgnoreCase(Text.removeTags(entry.getOption())))
            {
                target = wikiTarget(entry);
            }
            if (target != null && seen.add(target.type == null ? "page:" + target.name : target.type + ":" + target.id))
            {
                targets.add(target);
            }
        }
        // Each Wiki entry is created at index 1, or 0 for an empty menu.
        int index = Math.min(1, entries.length);
        for (WikiTarget target : targets)
        {
            menu.createMenuEntry(index)
                .setOption("Wiki")
                .setTarget(target.menuTarget)
                .setType(MenuAction.RUNELITE)
                .onClick(e -> lookupWiki(target));
        }
    }

    // Adds "My stats" only while the mouse is over the skills-tab total widget and the player is
    // logged in.
    private void addOwnPlayerStatsMenuEntry(Menu menu, MenuEntry[] entries)
    {
        // Packed widget id: group 320, child 25
        Widget total = client.getWidget(20971545);
        Player player = client.getLocalPlayer();
        if (client.getGameState() != GameState.LOGGED_IN || player == null || player.getName() == null
            || total == null || total.isHidden()
            || !total.contains(client.getMouseCanvasPosition()))
        {
            return;
        }
        // Skipped when the menu already has the entry; the comparison trims the indentation the
        // entry is created with.
        for (MenuEntry entry : entries)
        {
            if ("My stats".equals(Text.removeTags(entry.getOption()).trim()))
            {
                return;
            }
        }
        menu.createMenuEntry(Math.min(1, entries.length))
            .setOption("    My stats")
            .setTarget(Text.removeTags(player.getName()).trim())
            .setType(MenuAction.RUNELITE)
            .onClick(e -> openOwnPlayerStats());
    }

    private void openOwnPlayerStats()
    {
        Player player = client.getLocalPlayer();
        if (client.getGameState() != GameState.LOGGED_IN || player == null || player.getName() == null)
        {
            return;
        }
        openPlayerEquipment(player);
    }

    // Adds a "Stats" entry per other player in the menu. The local player is excluded by
    // reference, id or name; names are compared lowercased, so each player gets one entry.
    private void addPlayerEquipmentMenuEntry(Menu menu, MenuEntry[] entries)
    {
        Player local = client.getLocalPlayer();
        Map<String, Player> targets = new LinkedHashMap<>();
        for (MenuEntry entry : entries)
        {
            Player candidate = entry.getPlayer();
            if (candidate == null || candidate == local || candidate.getName() == null)
            {
                continue;
            }
            if (local != null && (candidate.getId() == local.getId()
                || candidate.getName().equalsIgnoreCase(local.getName())))
            {
                continue;
            }
            String name = Text.removeTags(candidate.getName()).trim();
            if (!name.isEmpty())
            {
                targets.putIfAbsent(name.toLowerCase(Locale.ROOT), candidate);
            }
        }
        if (targets.isEmpty())
        {
            return;
        }

        // Players that already have a Stats entry, by lowercased target, are skipped; added names
        // join the set so duplicates in targets cannot produce two entries.
        Set<String> existingEquipmentEntries = new HashSet<>();
        for (MenuEntry entry : entries)
        {
            if ("Stats".equals(Text.removeTags(entry.getOption()).trim()))
            {
                String entryTarget = entry.getTarget() == null ? "" :
                    Text.removeTags(entry.getTarget()).trim();
                if (!entryTarget.isEmpty())
                {
                    existingEquipmentEntries.add(entryTarget.toLowerCase(Locale.ROOT));
                }
            }
        }

        for (Map.Entry<String, Player> target : targets.entrySet())
        {
            if (existingEquipmentEntries.contains(target.getKey()))
            {
                continue;
            }
            Player player = target.getValue();
            String name = Text.removeTags(player.getName()).trim();
            menu.createMenuEntry(Math.min(1, entries.length))
                .setOption("    Stats")
                .setTarget(name)
                .setType(MenuAction.RUNELITE)
                .onClick(e -> openPlayerEquipment(player));
            existingEquipmentEntries.add(target.getKey());
        }
    }

    // Captures the player's visible equipment and opens a new stats window.
    private void openPlayerEquipment(Player player)
    {
        if (playerEquipmentFeature == null)
        {
            return;
        }
        loadPlayerEquipment(playerEquipmentFeature.capture(player), null);
    }

    private void promptPlayerSearch(WikiWindow window, String currentName)
    {
        promptPlayerSearch(window, currentName, false);
    }

    // Asks for a name in the chatbox. The result is handled on the client thread because capture
    // reads game state. With trackOnDone the player is tracked before loading, so the new window
    // shows it as tracked.
    private void promptPlayerSearch(WikiWindow window, String currentName, boolean trackOnDone)
    {
        if (window == null || chatboxPanelManager == null || playerEquipmentFeature == null)
        {
            return;
        }

        chatboxPanelManager.openTextInput("Enter any player name")
                .value(currentName == null ? "" : currentName)
                .onDone((String name) -> clientThread.invoke(() ->
                {
                    String query = name == null ? "" : Text.removeTags(name).trim();
                    if (query.isEmpty())
                    {
                        return;
                    }

                    if (trackOnDone)
                    {
                        playerHiscoreHistory.setTracked(query, true, System.currentTimeMillis());
                    }

                    // A player in view is captured with their worn items; otherwise only a hiscore
                    // target is built from the name.
                    Player visiblePlayer = findVisiblePlayer(query);
                    PlayerEquipmentFeature.Snapshot snapshot =
                            visiblePlayer == null
                                    ? playerEquipmentFeature.captureHiscoreTarget(query)
                                    : playerEquipmentFeature.capture(visiblePlayer);
                    loadPlayerEquipment(snapshot, window);
                }))
                .build();
    }

    // First player in the scene whose tag-stripped name matches, ignoring case; null when none.
    private Player findVisiblePlayer(String name)
    {
        for (Player player : client.getPlayers())
        {
            if (player == null || player.getName() == null)
            {
                continue;
            }

            if (Text.removeTags(player.getName()).trim().equalsIgnoreCase(name))
            {
                return player;
            }
        }
        return null;
    }

    // A null range means the chart's current time range. The visit is recorded first. With no
    // cached profile the whole profile loads again; otherwise the cached view is re-rendered
    // against the new comparison.
    private void selectPlayerRange(WikiWindow window, PlayerHiscoreHistory.Range range)
    {
        WikiWindows windows = wikiWindows;
        if (window == null || windows == null
                || playerEquipmentFeature == null || playerHiscoreHistory == null)
        {
            return;
        }

        String playerName = window.playerSearchName();
        PlayerProfileView view = playerProfileViews.get(playerHistoryKey(playerName));
        PlayerHiscoreHistory.Range selectedRange = range == null
                ? PlayerHiscoreHistory.Range.fromTimeRange(timeFilter.getRange())
                : range;
        long visitedAt = System.currentTimeMillis();
        playerHiscoreHistory.viewed(playerName, visitedAt);

        if (view == null)
        {
            clientThread.invoke(() ->
            {
                Player visible = findVisiblePlayer(playerName);
                PlayerEquipmentFeature.Snapshot snapshot =
                        visible == null
                                ? playerEquipmentFeature.captureHiscoreTarget(playerName)
                                : playerEquipmentFeature.capture(visible);
                loadPlayerEquipment(snapshot, window);
            });
            return;
        }

        PlayerHiscoreHistory.Comparison comparison =
                playerHiscoreHistory.comparison(playerName, selectedRange, visitedAt, timeFilter.getSessionStart());
        String key = "player-equipment:" + playerHistoryKey(playerName);
        windows.updateContent(key, "Stats: " + view.snapshot.name,
                playerEquipmentFeature.render(view.snapshot, view.hiscores, false,
                        view.failed, view.fetchedAt, comparison, selectedRange,
                        window.playerHaPrices(), view.progress,
                        playerProgressView(view.snapshot.name)),
                view.snapshot.images);
    }

    // Returns the same state object for a player on every call, so actions applied to it persist
    // across renders until it is evicted after 64 players.
    private PlayerEquipmentFeature.ProgressViewState playerProgressView(String playerName)
    {
        String key = playerHistoryKey(playerName);
        synchronized (playerProgressViewStates)
        {
            return playerProgressViewStates.computeIfAbsent(key,
                    ignored -> new PlayerEquipmentFeature.ProgressViewState());
        }
    }

    // The action is applied even when no profile is cached, so it takes effect on the next full
    // render; a cached profile is re-rendered in place immediately.
    private void handlePlayerProgressAction(WikiWindow window, String action)
    {
        if (window == null || playerEquipmentFeature == null || playerHiscoreHistory == null
                || timeFilter == null)
        {
            return;
        }
        String playerName = window.playerSearchName();
        if (playerName == null || playerName.trim().isEmpty())
        {
            return;
        }

        PlayerEquipmentFeature.ProgressViewState progressView = playerProgressView(playerName);
        progressView.applyAction(action);

        PlayerProfileView view = playerProfileViews.get(playerHistoryKey(playerName));
        WikiWindows windows = wikiWindows;
        if (view == null || windows == null)
        {
            return;
        }

        PlayerHiscoreHistory.Range statsRange = window.playerStatsRange();
        PlayerHiscoreHistory.Comparison comparison =
                playerHiscoreHistory.comparison(playerName, statsRange, System.currentTimeMillis(),
                        timeFilter.getSessionStart());
        String key = "player-equipment:" + playerHistoryKey(playerName);
        windows.updateContent(window, key, "Stats: " + view.snapshot.name,
                playerEquipmentFeature.render(view.snapshot, view.hiscores, false,
                        view.failed, view.fetchedAt, comparison, statsRange,
                        window.playerHaPrices(), view.progress, progressView),
                view.snapshot.images);
    }

    // Called when the chart range changes: pushes the matching player range to the wiki windows
    // and re-renders the tracked players page.
    private void syncPlayerStatsTimeRange()
    {
        WikiWindows windows = wikiWindows;
        TimeFilter filter = timeFilter;
        if (windows == null || filter == null)
        {
            return;
        }

        windows.setPlayerStatsRange(PlayerHiscoreHistory.Range.fromTimeRange(filter.getRange()));
        windows.updateContent("tracked-players", "Tracked players",
                renderTrackedPlayers(), Collections.emptyMap());
    }

    // An empty name opens the search prompt and tracks whoever is entered. Turning tracking on
    // forces an immediate refresh past the ten-second throttle.
    private void togglePlayerTracking(WikiWindow window, String playerName)
    {
        if (window == null || playerHiscoreHistory == null)
        {
            return;
        }

        if (playerName == null || playerName.trim().isEmpty())
        {
            promptPlayerSearch(window, "", true);
            return;
        }

        boolean tracked = playerHiscoreHistory.toggleTracking(playerName, System.currentTimeMillis());
        WikiWindows windows = wikiWindows;
        if (windows != null)
        {
            windows.setPlayerTracked("player-equipment:" + playerHistoryKey(playerName), tracked);
        }
        if (tracked)
        {
            refreshTrackedPlayers(true);
        }
    }

    private void showTrackedPlayers(WikiWindow window)
    {
        WikiWindows windows = wikiWindows;
        if (window == null || windows == null)
        {
            return;
        }
        windows.updateContent(window, "tracked-players", "Tracked players",
                renderTrackedPlayers(), Collections.emptyMap());
    }

    private void openTrackedPlayer(WikiWindow window, String playerName)
    {
        if (window == null || playerName == null || playerName.trim().isEmpty())
        {
            return;
        }
        clientThread.invoke(() ->
        {
            Player visible = findVisiblePlayer(playerName);
            PlayerEquipmentFeature.Snapshot snapshot =
                    visible == null
                            ? playerEquipmentFeature.captureHiscoreTarget(playerName)
                            : playerEquipmentFeature.capture(visible);
            loadPlayerEquipment(snapshot, window);
        });
    }

    // Toggles only when the player is tracked, since toggling an untracked player would start
    // tracking it, then re-renders the list.
    private void untrackPlayer(WikiWindow window, String playerName)
    {
        if (playerHiscoreHistory.isTracked(playerName))
        {
            playerHiscoreHistory.toggleTracking(playerName, System.currentTimeMillis());
        }
        showTrackedPlayers(window);
    }

    // HTML page listing tracked players with changes over the chart range. The sort key is false
    // for the local player, and false orders before true, so the local player comes first, then
    // others by case-insensitive name.
    private String renderTrackedPlayers()
    {
        long now = System.currentTimeMillis();
        PlayerHiscoreHistory.Range range = PlayerHiscoreHistory.Range.fromTimeRange(timeFilter.getRange());
        List<PlayerHiscoreHistory.TrackedPlayer> players =
                new ArrayList<>(playerHiscoreHistory.trackedPlayers(range, now, timeFilter.getSessionStart()));
        Player local = client.getLocalPlayer();
        String localPlayer = playerHistoryKey(local == null ? null : local.getName());
        // Local player first, then the rest by name
        players.sort(Comparator
                .comparing((PlayerHiscoreHistory.TrackedPlayer player) ->
                        !playerHistoryKey(player.name).equals(localPlayer))
                .thenComparing(player -> player.name, String.CASE_INSENSITIVE_ORDER));

        StringBuilder html = new StringBuilder()
                .append("<h2>Tracked players</h2>")
                .append("<p>Changes use ").append(playerHtml(range.label))
                .append(". Hiscores refresh on login, world changes and hourly; ")
                .append("tracked players stay saved until removed.</p>");
        if (players.isEmpty())
        {
            return html.append("<p>No players tracked yet. Open a profile and select Track player.</p>")
                    .toString();
        }
        html.append("<table cellpadding=\"3\" cellspacing=\"2\">")
                .append("<tr><th>Player / stats</th><th>Changes (")
                .append(playerHtml(range.label))
                .append(")</th><th>Last fetched</th><th>Action</th></tr>");
        for (PlayerHiscoreHistory.TrackedPlayer player : players)
        {
            // URLEncoder writes spaces as "+", which is swapped for "%20" so the name decodes back
            // exactly from the link.
            String encoded = URLEncoder.encode(player.name, StandardCharsets.UTF_8).replace("+", "%20");
            html.append("<tr><td valign=\"top\">")
                    .append("<a href=\"").append("essentialsplus-player:").append(encoded).append("\">")
                    .append(playerHtml(player.name)).append("</a>")
                    .append("<br><font color=\"#C8BEAA\">");
            // Negative totals mean no stats were recorded; each missing figure alone shows a dash.
            if (player.totalLevel < 0L && player.totalXp < 0L)
            {
                html.append("No stats yet");
            }
            else
            {
                html.append("Lvl ").append(player.totalLevel >= 0L ? formatPlayerNumber(player.totalLevel) : "—")
                        .append(" · XP ")
                        .append(player.totalXp >= 0L ? compactPlayerNumber(player.totalXp) : "—");
            }
            html.append("</font>&nbsp;&nbsp;&nbsp;</td><td valign=\"top\">")
                    .append(trackedPlayerChanges(player.changes))
                    .append("&nbsp;&nbsp;&nbsp;</td><td valign=\"top\">")
                    .append(player.lastFetchedAt <= 0L
                            ? "Not fetched yet"
                            : PLAYER_FETCHED_AT.format(Instant.ofEpochMilli(player.lastFetchedAt))
                                    .replace(" ", "&nbsp;"))
                    .append("&nbsp;&nbsp;&nbsp;</td><td valign=\"top\">")
                    .append("<a href=\"").append("essentialsplus-untrack:").append(encoded).append("\">Remove</a>")
                    .append("</td></tr>");
        }
        return html.append("</table>").toString();
    }

    // Summarises XP, level and boss kill changes as coloured fragments. When only part of the
    // range has history, the available span is shown first, e.g. "max 3D:". Zero changes are left
    // out, and none at all shows "No change".
    private static String trackedPlayerChanges(PlayerHiscoreHistory.Comparison comparison)
    {
        if (comparison == null || !comparison.hasBaseline())
        {
            return "<font color=\"#C8BEAA\">Waiting for history</font>";
        }
        StringBuilder changes = new StringBuilder();
        if (comparison.maximumAvailable)
        {
            changes.append("<font color=\"#C8BEAA\">max ")
                    .append(compactHistoryDuration(comparison.availableDuration))
                    .append(": </font>");
        }
        List<String> values = new ArrayList<>();
        Long xpDelta = comparison.experienceDelta(HiscoreSkill.OVERALL);
        if (xpDelta != null && xpDelta != 0L)
        {
            values.add(trackedDelta(xpDelta, " XP"));
        }

        // The overall level delta is preferred; without it the individual skill deltas are summed.
        Long overallLevelDelta = comparison.levelDelta(HiscoreSkill.OVERALL);
        Long totalLevelDelta = overallLevelDelta != null
                ? overallLevelDelta
                : trackedSkillLevelDelta(comparison);
        if (totalLevelDelta != null && totalLevelDelta != 0L)
        {
            values.add(trackedDelta(totalLevelDelta, " levels"));
        }

        long bossDelta = trackedBossKillDelta(comparison);
        if (bossDelta != 0L)
        {
            values.add(trackedDelta(bossDelta, " boss KC"));
        }

        changes.append(values.isEmpty() ? "<font color=\"#C8BEAA\">No change</font>" : String.join(" · ", values));
        return changes.toString();
    }

    // levelDeltas keys are HiscoreSkill enum names; unknown names are skipped. Returns null when
    // no skill was found, so "no data" stays apart from a real 0.
    private static Long trackedSkillLevelDelta(PlayerHiscoreHistory.Comparison comparison)
    {
        long total = 0L;
        boolean found = false;
        for (Map.Entry<String, Long> entry : comparison.levelDeltas.entrySet())
        {
            try
            {
                HiscoreSkill skill = HiscoreSkill.valueOf(entry.getKey());
                if (skill != HiscoreSkill.OVERALL && skill.getType() == HiscoreSkillType.SKILL)
                {
                    total += entry.getValue();
                    found = true;
                }
            }
            catch (IllegalArgumentException ignored)
            {
            }
        }
        return found ? total : null;
    }

    // Boss entries also come from levelDeltas; their values are summed as kill count changes.
    private static long trackedBossKillDelta(PlayerHiscoreHistory.Comparison comparison)
    {
        long total = 0L;
        for (Map.Entry<String, Long> entry : comparison.levelDeltas.entrySet())
        {
            try
            {
                if (HiscoreSkill.valueOf(entry.getKey()).getType() == HiscoreSkillType.BOSS)
                {
                    total += entry.getValue();
                }
            }
            catch (IllegalArgumentException ignored)
            {
            }
        }
        return total;
    }

    // Positive deltas are green and negative red; callers leave out zero.
    private static String trackedDelta(long value, String suffix)
    {
        String color = value > 0 ? "#55D16C" : "#FF7070";
        return "<font color=\"" + color + "\">" + signedCompactPlayerNumber(value) + suffix + "</font>";
    }

    // Picks one unit, rounding at each step. Example: 90 minutes gives "2H"; 20 days gives 28,800
    // minutes, 480 hours, 20 days, then 20 ≥ 14 so round(20 / 7) = "3W". Anything under a minute
    // shows "1m".
    private static String compactHistoryDuration(long millis)
    {
        long minutes = Math.max(1L, Math.round(millis / 60_000.0));
        if (minutes < 60)
        {
            return minutes + "m";
        }
        long hours = Math.round(minutes / 60.0);
        if (hours < 24)
        {
            return hours + "H";
        }
        long days = Math.round(hours / 24.0);
        if (days < 14)
        {
            return days + "D";
        }
        return Math.round(days / 7.0) + "W";
    }

    // Ampersands are replaced first so the entities added afterwards are not escaped twice.
    private static String playerHtml(String value)
    {
        return value.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    private void refreshTrackedPlayers()
    {
        refreshTrackedPlayers(false);
    }

    // Skipped if a non-forced refresh ran within 10 seconds or a batch is already running. The
    // timestamp is set before the empty-list check, so an empty attempt also counts toward the
    // throttle.
    private void refreshTrackedPlayers(boolean force)
    {
        long now = System.currentTimeMillis();
        if ((!force && now - lastTrackedPlayerRefreshAt < 10_000L)
                || !trackedPlayerRefreshRunning.compareAndSet(false, true))
        {
            return;
        }
        lastTrackedPlayerRefreshAt = now;
        WikiWindows windows = wikiWindows;
        ExecutorService executor = wikiExecutor;
        List<PlayerHiscoreHistory.TrackedPlayer> players = playerHiscoreHistory.trackedPlayers();
        if (windows == null || executor == null || players.isEmpty())
        {
            trackedPlayerRefreshRunning.set(false);
            return;
        }
        try
        {
            executor.execute(() ->
            {
                try
                {
                    // The list was copied before queuing, so tracking is checked again for each
                    // player in case it was removed meanwhile.
                    for (PlayerHiscoreHistory.TrackedPlayer tracked : players)
                    {
                        if (!playerHiscoreHistory.isTracked(tracked.name))
                        {
                            continue;
                        }
                        try
                        {
                            HiscoreResult hiscores = playerEquipmentFeature.lookupHiscores(tracked.name);
                            if (hiscores == null)
                            {
                                continue;
                            }
                            long fetchedAt = System.currentTimeMillis();
                            playerHiscoreHistory.record(tracked.name, hiscores, fetchedAt,
                                    PlayerHiscoreHistory.Range.LAST_VISIT);
                            // Only players with an open profile get their window re-rendered; the
                            // others just gain a history record.
                            PlayerProfileView view =
                                    playerProfileViews.get(playerHistoryKey(tracked.name));
                            if (view != null)
                            {
                                PlayerProfileView updated = new PlayerProfileView(
                                        view.snapshot, hiscores, false, fetchedAt,
                                        view.progress);
                                rememberPlayerProfile(tracked.name, updated);
                                String key = "player-equipment:" + playerHistoryKey(tracked.name);
                                PlayerHiscoreHistory.Range range = windows.playerStatsRange(key);
                                PlayerHiscoreHistory.Comparison comparison =
                                        playerHiscoreHistory.comparison(tracked.name, range, fetchedAt,
                                                timeFilter.getSessionStart());
                                windows.updateContent(key, "Stats: " + updated.snapshot.name,
                                        playerEquipmentFeature.render(updated.snapshot, hiscores, false,
                                                false, fetchedAt, comparison, range,
                                                windows.playerHaPrices(key), updated.progress,
                                                playerProgressView(updated.snapshot.name)),
                                        updated.snapshot.images);
                            }
                        }
                        catch (Exception e)
                        {
                            log.debug("tracked player hiscores lookup for {} failed: {}",
                                    tracked.name, e.getMessage());
                        }
                    }
                    windows.updateContent("tracked-players", "Tracked players",
                            renderTrackedPlayers(), Collections.emptyMap());
                }
                finally
                {
                    trackedPlayerRefreshRunning.set(false);
                }
            });
        }
        catch (RuntimeException rejected)
        {
            trackedPlayerRefreshRunning.set(false);
            log.debug("could not queue tracked player refresh: {}", rejected.getMessage());
        }
    }

    // Stores the view under the normalised name, then removes from the head while over 64; with
    // access order the head is the least recently used player.
    private void rememberPlayerProfile(String playerName, PlayerProfileView view)
    {
        synchronized (playerProfileViews)
        {
            playerProfileViews.put(playerHistoryKey(playerName), view);
            while (playerProfileViews.size() > 64)
            {
                Iterator<String> oldest = playerProfileViews.keySet().iterator();
                oldest.next();
                oldest.remove();
            }
        }
    }

    // Returns cached progress only while fresh; a stale entry is removed so the caller fetches
    // anew.
    private PlayerProgressData cachedPlayerProgress(String playerName)
    {
        String key = playerHistoryKey(playerName);
        PlayerProgressData data = playerProgressCache.get(key);
        if (data != null && data.isFresh(System.currentTimeMillis()))
        {
            return data;
        }
        if (data != null)
        {
            playerProgressCache.remove(key);
        }
        return null;
    }

    // null results are not cached; the cap of 64 works like the profile cache.
    private void rememberPlayerProgress(String playerName, PlayerProgressData data)
    {
        if (data == null)
        {
            return;
        }
        synchronized (playerProgressCache)
        {
            playerProgressCache.put(playerHistoryKey(playerName), data);
            while (playerProgressCache.size() > 64)
            {
                Iterator<String> oldest = playerProgressCache.keySet().iterator();
                oldest.next();
                oldest.remove();
            }
        }
    }

  // Builds the NPC tooltip. Non-combat NPCs get just their name and perhaps a Shop tag. Combat
  // NPCs get a header with combat level, then stats from MonsterService, which shows "Loading
  // stats…" while the lookup for that id runs and "Stats unavailable" when it has nothing.
  private List<NpcHoverStatsOverlay.Line> npcHoverStatsLines(NPC npc) {
    if (npc == null) return Collections.emptyList();
    String name = npc.getName() == null ? "NPC" : Text.removeTags(npc.getName()).trim();
    if (name.isEmpty()) name = "NPC";
    // The transformed composition reflects the NPC's current form; the base composition is the
    // fallback.
    NPCComposition composition = npc.getTransformedComposition();
    if (composition == null) composition = npc.getComposition();
    List<NpcHoverStatsOverlay.Line> lines = new ArrayList<>();
    int combatLevel = npc.getCombatLevel();
    if (combatLevel <= 0) {
      // Non-combat NPCs get name plus an optional "Shop" tag; no stat block
      lines.add(new NpcHoverStatsOverlay.Line(name, NpcHoverStatsOverlay.Tone.ACCENT));
      if (isShopNpc(name, composition)) {
        lines.add(new NpcHoverStatsOverlay.Line("Shop", NpcHoverStatsOverlay.Tone.MUTED));
      }
      return lines;
    }

    lines.add(
        new NpcHoverStatsOverlay.Line(name + "   ", NpcHoverStatsOverlay.Tone.ACCENT)
            .appendIcon(HOVER_COMBAT_ICON, "CB ")
            .append(Integer.toString(combatLevel), NpcHoverStatsOverlay.Tone.ACCENT));

    MonsterService service = monsterService;
    if (service == null) {
      lines.add(new NpcHoverStatsOverlay.Line("Stats unavailable", NpcHoverStatsOverlay.Tone.MUTED));
      return lines;
    }

    // Stats are looked up by NPC id together with combat level.
    Monster monster = service.get(npc.getId(), combatLevel);
    if (monster == null) {
      lines.add(
          new NpcHoverStatsOverlay.Line(
              service.isLoading(npc.getId()) ? "Loading stats…" : "Stats unavailable",
              NpcHoverStatsOverlay.Tone.MUTED));
      return lines;
    }

    // The HP and Defence line is left out when both are zero.
    if (monster.hitpoints > 0 || monster.defenceLevel > 0) {
      lines.add(
          new NpcHoverStatsOverlay.Line()
              .appendIcon(skillIconManager.getSkillImage(Skill.HITPOINTS, true), "HP ")
              .append(monster.hitpoints + "   ", NpcHoverStatsOverlay.Tone.TEXT)
              .appendIcon(skillIconManager.getSkillImage(Skill.DEFENCE, true), "Def ")
              .append(Integer.toString(monster.defenceLevel), NpcHoverStatsOverlay.Tone.TEXT));
    }
    // Two defence lines: melee styles with their sprites, then magic and the three ranged
    // ammunition types with item icons.
    lines.add(
        new NpcHoverStatsOverlay.Line("Def ", NpcHoverStatsOverlay.Tone.MUTED)
            .appendIcon(spriteManager.getSprite(240, 0), "Stab ")
            .append(formatNpcBonus(monster.dstab) + "   ", NpcHoverStatsOverlay.Tone.TEXT)
            .appendIcon(spriteManager.getSprite(238, 0), "Slash ")
            .append(formatNpcBonus(monster.dslash) + "   ", NpcHoverStatsOverlay.Tone.TEXT)
            .appendIcon(spriteManager.getSprite(246, 0), "Crush ")
            .append(formatNpcBonus(monster.dcrush), NpcHoverStatsOverlay.Tone.TEXT));
    lines.add(
        new NpcHoverStatsOverlay.Line("Def ", NpcHoverStatsOverlay.Tone.MUTED)
            .appendIcon(skillIconManager.getSkillImage(Skill.MAGIC, true), "Mage ")
            .append(formatNpcBonus(monster.dmagic) + "   ", NpcHoverStatsOverlay.Tone.TEXT)
            .appendIcon(itemManager.getImage(806), "Light ")
            .append(formatNpcBonus(monster.dlight) + "   ", NpcHoverStatsOverlay.Tone.TEXT)
            .appendIcon(itemManager.getImage(882), "Standard ")
            .append(formatNpcBonus(monster.dstandard) + "   ", NpcHoverStatsOverlay.Tone.TEXT)
            .appendIcon(itemManager.getImage(877), "Heavy ")
            .append(formatNpcBonus(monster.dheavy), NpcHoverStatsOverlay.Tone.TEXT));

    // The attack line appears when there is any style, max hit or attack speed. Blank styles are
    // skipped, a dash stands in when none remain, and speed is shown in ticks, e.g. "4t".
    String attacks = joinNpcData(monster.attackStyles);
    String maxHits = joinNpcData(monster.maxHits);
    if (!attacks.isEmpty() || !maxHits.isEmpty() || monster.attackSpeed > 0) {
      NpcHoverStatsOverlay.Line attackLine =
          new NpcHoverStatsOverlay.Line("Atk ", NpcHoverStatsOverlay.Tone.MUTED);
      boolean firstStyle = true;
      if (monster.attackStyles != null) {
        for (String style : monster.attackStyles) {
          if (style == null || style.trim().isEmpty()) continue;
          if (!firstStyle) attackLine.append(" / ", NpcHoverStatsOverlay.Tone.MUTED);
          attackLine.appendIcon(npcAttackStyleIcon(style), style);
          firstStyle = false;
        }
      }
      if (firstStyle) attackLine.append("—", NpcHoverStatsOverlay.Tone.MUTED);
      if (!maxHits.isEmpty()) attackLine.append("  Max " + maxHits, NpcHoverStatsOverlay.Tone.TEXT);
      if (monster.attackSpeed > 0)
        attackLine.append("  " + monster.attackSpeed + "t", NpcHoverStatsOverlay.Tone.MUTED);
      lines.add(attackLine);
    }

    return lines;
  }

  // Icon for an attack style name, compared trimmed and lowercased; unrecognised styles return
  // null.
  private BufferedImage npcAttackStyleIcon(String style) {
    switch (style.trim().toLowerCase(Locale.ROOT)) {
      case "melee":
        return skillIconManager.getSkillImage(Skill.ATTACK, true);
      case "stab":
      case "melee (stab)":
        return spriteManager.getSprite(240, 0);
      case "slash":
      case "melee (slash)":
        return spriteManager.getSprite(238, 0);
      case "crush":
      case "melee (crush)":
        return spriteManager.getSprite(246, 0);
      case "range":
      case "ranged":
        return skillIconManager.getSkillImage(Skill.RANGED, true);
      case "mage":
      case "magic":
        return skillIconManager.getSkillImage(Skill.MAGIC, true);
      default:
        return null;
    }
  }

  // Shop when the name contains "shop" or "merchant", or any action contains "trade" or "shop" or
  // is exactly "buy" or "sell", case-insensitively.
  private static boolean isShopNpc(String name, NPCComposition composition) {
    String normalizedName = name.toLowerCase(Locale.ROOT);
    if (normalizedName.contains("shop") || normalizedName.contains("merchant")) return true;
    if (composition == null || composition.getActions() == null) return false;
    for (String action : composition.getActions()) {
      if (action == null) continue;
      String normalizedAction = action.toLowerCase(Locale.ROOT);
      if (normalizedAction.contains("trade")
          || normalizedAction.contains("shop")
          || normalizedAction.equals("buy")
          || normalizedAction.equals("sell")) {
        return true;
      }
    }
    return false;
  }

  private static String joinNpcData(List<String> values) {
    if (values == null || values.isEmpty()) return "";
    return String.join(" / ", values);
  }

  // Positive bonuses get a plus sign: 12 gives "+12", 0 gives "0" and -5 gives "-5".
  private static String formatNpcBonus(int bonus) {
    return bonus > 0 ? "+" + bonus : Integer.toString(bonus);
  }

  // A null player or name gives an empty key and an empty list, so player is non-null past this
  // check. Profile hiscores replace the hover ones when they are newer.
  private List<PlayerHoverStatsOverlay.Line> playerHoverStatsLines(Player player) {
    String name =
        player == null || player.getName() == null
            ? null
            : Text.removeTags(player.getName()).trim();
    String key = playerHistoryKey(name);
    if (key.isEmpty()) return Collections.emptyList();

    PlayerHoverStatsData data = playerHoverStats.get(key);
    PlayerProfileView profile = playerProfileViews.get(key);
    HiscoreResult hiscores = data == null ? null : data.hiscores;
    if (profile != null
        && profile.hiscores != null
        && (hiscores == null || profile.fetchedAt > data.fetchedAt)) {
      hiscores = profile.hiscores;
    }
    List<PlayerHoverStatsOverlay.Line> lines = new ArrayList<>();
    int hpLevel = hiscoreLevel(hiscores, HiscoreSkill.HITPOINTS);
    PlayerHoverStatsOverlay.Line header =
        new PlayerHoverStatsOverlay.Line()
            .appendIcon(HOVER_COMBAT_ICON, "CB ")
            .append(Integer.toString(player.getCombatLevel()), PlayerHoverStatsOverlay.Tone.ACCENT)
            .append("   ", PlayerHoverStatsOverlay.Tone.MUTED)
            .appendIcon(skillIconManager.getSkillImage(Skill.HITPOINTS, true), "HP ")
            .append(
                hpLevel < 0 ? "—" : Integer.toString(hpLevel), PlayerHoverStatsOverlay.Tone.TEXT)
            .append("   ", PlayerHoverStatsOverlay.Tone.MUTED)
            .appendIcon(HOVER_TOTAL_ICON, "Total ")
            .append(formatPlayerTotalLevel(hiscores), PlayerHoverStatsOverlay.Tone.TEXT);
    lines.add(header);

    // With no hiscores the second line shows "Loading stats…" while a lookup is pending, else
    // "Stats unavailable".
    if (hiscores == null) {
      lines.add(
          new PlayerHoverStatsOverlay.Line()
              .append(
                  pendingPlayerHoverHiscores.contains(key) ? "Loading stats…" : "Stats unavailable",
                  PlayerHoverStatsOverlay.Tone.MUTED));
    } else {
      // The fetch time and the last, 24h and 7d XP changes appear only once there is a
      // since-last-visit baseline.
      boolean hasHistory = data != null && data.sinceLast != null && data.sinceLast.hasBaseline();
      long totalXp = totalPlayerExperience(hiscores);
      PlayerHoverStatsOverlay.Line xpLine =
          new PlayerHoverStatsOverlay.Line()
              .append("XP ", PlayerHoverStatsOverlay.Tone.MUTED)
              .append(
                  totalXp < 0 ? "—" : formatPlayerNumber(totalXp), PlayerHoverStatsOverlay.Tone.TEXT);
      if (hasHistory && data.fetchedAt > 0) {
        xpLine.append(
            "  @ "
                + PLAYER_HOVER_FETCHED_AT.format(Instant.ofEpochMilli(data.fetchedAt)),
            PlayerHoverStatsOverlay.Tone.MUTED);
      }
      lines.add(xpLine);

      if (hasHistory) {
        PlayerHoverStatsOverlay.Line xpChanges =
            new PlayerHoverStatsOverlay.Line().append("XP ", PlayerHoverStatsOverlay.Tone.MUTED);
        appendPlayerXpDelta(xpChanges, "last ", data.sinceLast);
        xpChanges.append("   ", PlayerHoverStatsOverlay.Tone.MUTED);
        appendPlayerXpDelta(xpChanges, "24h ", data.daily);
        xpChanges.append("   ", PlayerHoverStatsOverlay.Tone.MUTED);
        appendPlayerXpDelta(xpChanges, "7d ", data.weekly);
        lines.add(xpChanges);
      }
    }

    // Show refresh hint only if already loaded
    if (pendingPlayerHoverHiscores.contains(key) && hiscores != null) {
      lines.add(new PlayerHoverStatsOverlay.Line().append("Refreshing…", PlayerHoverStatsOverlay.Tone.MUTED));
    }
    return lines;
  }

  // Called when the overlay wants data for a player. It first caches the best data available: a
  // newer profile load, the existing entry or an empty placeholder. It then starts a background
  // lookup unless the data is under five minutes old, a failed attempt is under a minute old, or
  // one is already running. Example: data fetched three minutes ago returns before any lookup.
  private void fetchPlayerHoverStats(Player player) {
    String name =
        player == null || player.getName() == null
            ? null
            : Text.removeTags(player.getName()).trim();
    String key = playerHistoryKey(name);
    if (key.isEmpty()) return;
    long now = System.currentTimeMillis();
    PlayerHoverStatsData data = playerHoverStats.get(key);
    PlayerProfileView profile = playerProfileViews.get(key);
    if (profile != null
        && profile.hiscores != null
        && (data == null || profile.fetchedAt > data.fetchedAt)) {
      data =
          buildPlayerHoverStats(
              name,
              profile.hiscores,
              profile.fetchedAt,
              data == null ? 0L : data.lastAttemptAt,
              false);
    } else if (data != null) {
      // Re-insert an unchanged copy of the cached entry
      data = new PlayerHoverStatsData(data.hiscores, data.fetchedAt, data.sinceLast, data.daily, data.weekly, data.lastAttemptAt);
    } else {
      data = new PlayerHoverStatsData(null, 0L, null, null, null, 0L);
    }
    playerHoverStats.put(key, data);
    ExecutorService background = wikiExecutor;
    // Refresh after 5 minutes; retry a failed attempt after 1 minute
    if ((data.hiscores != null && now - data.fetchedAt < PLAYER_HOVER_HISCORE_TTL_MS)
        || (data.lastAttemptAt > 0
            && now - data.lastAttemptAt < PLAYER_HOVER_RETRY_DELAY_MS)
        || playerEquipmentFeature == null
        || background == null
        || !pendingPlayerHoverHiscores.add(key)) return;
    // The last known values are carried through so a failed lookup keeps showing them.
    // lastAttemptAt is stamped before queuing, so calls arriving meanwhile are throttled.
    final PlayerHoverStatsData lastKnown = data;
    final String displayName = name;
    playerHoverStats.put(
        key,
        new PlayerHoverStatsData(
            lastKnown.hiscores,
            lastKnown.fetchedAt,
            lastKnown.sinceLast,
            lastKnown.daily,
            lastKnown.weekly,
            now));
    try {
      background.execute(
          () -> {
            try {
              HiscoreResult hiscores = playerEquipmentFeature.lookupHiscores(displayName);
              // A null result is treated like an error: old data stays and only the attempt time
              // moves.
              if (hiscores != null) {
                long fetchedAt = System.currentTimeMillis();
                PlayerHoverStatsData fetched =
                    buildPlayerHoverStats(displayName, hiscores, fetchedAt, fetchedAt, true);
                playerHoverStats.put(key, fetched);
              } else {
                // Lookup failed; mark attempt time for retry throttling
                playerHoverStats.put(key,
                    new PlayerHoverStatsData(
                        lastKnown.hiscores,
                        lastKnown.fetchedAt,
                        lastKnown.sinceLast,
                        lastKnown.daily,
                        lastKnown.weekly,
                        System.currentTimeMillis()));
              }
            } catch (Exception ex) {
              // Exception; mark attempt time for retry throttling
              playerHoverStats.put(key,
                  new PlayerHoverStatsData(
                      lastKnown.hiscores,
                      lastKnown.fetchedAt,
                      lastKnown.sinceLast,
                      lastKnown.daily,
                      lastKnown.weekly,
                      System.currentTimeMillis()));
              log.debug("hover hiscores lookup for {} failed: {}", displayName, ex.getMessage());
            } finally {
              pendingPlayerHoverHiscores.remove(key);
            }
          });
    } catch (RejectedExecutionException ex) {
      pendingPlayerHoverHiscores.remove(key);
    }
  }

  // record is true only for a fresh hover fetch; data taken from a profile is not recorded again,
  // since the profile load recorded it already. All three comparisons are evaluated at fetchedAt.
  private PlayerHoverStatsData buildPlayerHoverStats(
      String name, HiscoreResult hiscores, long fetchedAt, long lastAttemptAt, boolean record) {
    if (record) {
      playerHiscoreHistory.record(
          name, hiscores, fetchedAt, PlayerHiscoreHistory.Range.LAST_VISIT);
    }
    long sessionStart = timeFilter == null ? 0L : timeFilter.getSessionStart();
    PlayerHiscoreHistory.Comparison sinceLast =
        playerHiscoreHistory.comparison(
            name, PlayerHiscoreHistory.Range.LAST_VISIT, fetchedAt, sessionStart);
    PlayerHiscoreHistory.Comparison daily =
        playerHiscoreHistory.comparison(name, PlayerHiscoreHistory.Range.DAILY, fetchedAt, sessionStart);
    PlayerHiscoreHistory.Comparison weekly =
        playerHiscoreHistory.comparison(name, PlayerHiscoreHistory.Range.WEEKLY, fetchedAt, sessionStart);
    return new PlayerHoverStatsData(hiscores, fetchedAt, sinceLast, daily, weekly, lastAttemptAt);
  }

  // Appends a label and a signed compact delta, or a dash when the comparison has no baseline.
  private static void appendPlayerXpDelta(
      PlayerHoverStatsOverlay.Line line,
      String label,
      PlayerHiscoreHistory.Comparison comparison) {
    Long delta =
        comparison == null || !comparison.hasBaseline()
            ? null
            : comparison.experienceDelta(HiscoreSkill.OVERALL);
    line.append(label, PlayerHoverStatsOverlay.Tone.MUTED);
    line.append(
        delta == null ? "—" : signedCompactPlayerNumber(delta),
        playerDeltaTone(delta));
  }

  // -1 when there are no hiscores, the skill is missing or its level is negative.
  private static int hiscoreLevel(HiscoreResult hiscores, HiscoreSkill skill) {
    if (hiscores == null) return -1;
    net.runelite.client.hiscore.Skill value = hiscores.getSkill(skill);
    return value == null || value.getLevel() < 0 ? -1 : value.getLevel();
  }

  // Uses the overall level when present; otherwise sums positive skill levels, so levels 99 and 50
  // alone give "149", and a dash when nothing is known.
  private static String formatPlayerTotalLevel(HiscoreResult hiscores) {
    int level = hiscoreLevel(hiscores, HiscoreSkill.OVERALL);
    if (level >= 0) return Integer.toString(level);
    if (hiscores == null) return "—";
    int total = 0;
    for (Map.Entry<HiscoreSkill, net.runelite.client.hiscore.Skill> entry :
        hiscores.getSkills().entrySet()) {
      if (entry.getKey().getType() == HiscoreSkillType.SKILL && entry.getValue().getLevel() > 0) {
        total += entry.getValue().getLevel();
      }
    }
    return total > 0 ? Integer.toString(total) : "—";
  }

  // Expects non-null hiscores. Uses overall XP when present, else the sum of non-negative skill
  // XP, and -1 when no skill has XP.
  private static long totalPlayerExperience(HiscoreResult hiscores) {
    net.runelite.client.hiscore.Skill overall = hiscores.getSkill(HiscoreSkill.OVERALL);
    if (overall != null && overall.getExperience() >= 0) return overall.getExperience();
    long total = 0L;
    boolean found = false;
    for (Map.Entry<HiscoreSkill, net.runelite.client.hiscore.Skill> entry :
        hiscores.getSkills().entrySet()) {
      if (entry.getKey().getType() == HiscoreSkillType.SKILL && entry.getValue().getExperience() >= 0) {
        total += entry.getValue().getExperience();
        found = true;
      }
    }
    return found ? total : -1L;
  }

  private static String formatPlayerNumber(long value) {
    return PLAYER_HOVER_NUMBER_FORMAT.get().format(value);
  }

  // Example: 1,250,000 gives "1.3M" and -2,340 gives "-2.3k"; below 1,000 the full grouped number
  // is printed.
  private static String compactPlayerNumber(long value) {
    long absolute = Math.abs(value);
    if (absolute >= 1_000_000L) return compactPlayerDecimal(value, 1_000_000, "M");
    if (absolute >= 1_000L) return compactPlayerDecimal(value, 1_000, "k");
    return formatPlayerNumber(value);
  }

	/** Formats value / divisor with one decimal place and the given suffix. */
	private static String compactPlayerDecimal(long value, int divisor, String suffix)
	{
		// Rounds the magnitude to tenths and adds the sign afterwards, so positive and negative
		// values round the same way.
		long absoluteTenths = Math.round(Math.abs(value) * 10.0 / divisor);
		String sign = value < 0 ? "-" : "";
		return sign + (absoluteTenths / 10) + "." + (absoluteTenths % 10) + suffix;
	}

	// Only positive values get "+"; negatives already carry "-" from compactPlayerNumber.
	private static String signedCompactPlayerNumber(long value)
	{
		return (value > 0 ? "+" : "") + compactPlayerNumber(value);
	}

	// Missing or zero deltas are muted; otherwise positive or negative tone.
	private static PlayerHoverStatsOverlay.Tone playerDeltaTone(Long delta)
	{
		if (delta == null || delta == 0)
		{
			return PlayerHoverStatsOverlay.Tone.MUTED;
		}
		return delta > 0 ? PlayerHoverStatsOverlay.Tone.POSITIVE : PlayerHoverStatsOverlay.Tone.NEGATIVE;
	}

	// Shared key for every per-player map and history call: tags removed, trimmed, lowercased;
	// null gives "", which callers treat as no player.
	private static String playerHistoryKey(String playerName)
	{
		return playerName == null ? "" : Text.removeTags(playerName).trim().toLowerCase(Locale.ROOT);
	}


	/** Opens (or refreshes) the player-equipment window from a captured snapshot. Looks up hiscores,
	 *  collection progress and boss icons off the EDT, then publishes on the client thread.
	 *  {@code replaceWindow} refreshes an existing window in place; null opens a new one. */
	private void loadPlayerEquipment(PlayerEquipmentFeature.Snapshot snapshot, WikiWindow replaceWindow)
	{
		// Copies the volatile fields once, so the whole load and its callbacks use one WikiWindows
		// instance.
		WikiWindows localWindows = wikiWindows;
		ExecutorService localWikiExecutor = wikiExecutor;
		if (localWindows == null || localWikiExecutor == null || playerEquipmentFeature == null || snapshot == null)
		{
			return;
		}
		final String key = "player-equipment:" + snapshot.name.toLowerCase(java.util.Locale.ROOT);
		final String title = "Stats: " + snapshot.name;
		boolean includeHa = replaceWindow != null && replaceWindow.playerHaPrices();
		// The first render is a loading state with no hiscores; a refreshed window keeps its HA
		// price setting.
		String initialHtml = playerEquipmentFeature.render(snapshot, null, true, false,
			0L, null, PlayerHiscoreHistory.Range.LAST_VISIT, includeHa, null, playerProgressView(snapshot.name));
		if (replaceWindow == null)
			localWindows.openContent(key, title, initialHtml, snapshot.images);
		else
			localWindows.updateContent(replaceWindow, key, title, initialHtml, snapshot.images);
		localWindows.setPlayerTracked(key, playerHiscoreHistory.isTracked(snapshot.name));
		// Item images still loading refresh the window when they arrive, but only while the same
		// WikiWindows instance is live.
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
			// Background part: hiscores, then collection progress, then sprites, with the result
			// published on the client thread.
			playerHiscoreHistory.viewed(snapshot.name, System.currentTimeMillis());
			HiscoreResult rr = null;
			boolean failed = false;
			// Only an exception sets failed; a null result without one leaves failed false and
			// hiscores null.
			try { rr = playerEquipmentFeature.lookupHiscores(snapshot.name); }
			catch (Exception ex) { failed = true; log.debug("player hiscores lookup for {} failed: {}", snapshot.name, ex.getMessage()); }
			final HiscoreResult result = rr;
			final boolean lookupFailed = failed;
			final long fetchedAt = System.currentTimeMillis();
			// Collection data is cached per player; a failed fetch is remembered as unavailable.
			PlayerProgressData freshProgress = cachedPlayerProgress(snapshot.name);
			if (freshProgress == null)
			{
				// A failed progress fetch is cached as an unavailable entry, so repeated opens do
				// not hit the server again while it stays fresh.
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
			// Only successful lookups extend the player's hiscore history.
			if (result != null)
			{
				playerHiscoreHistory.record(snapshot.name, result, fetchedAt,
					PlayerHiscoreHistory.Range.LAST_VISIT);
			}
			// Boss-kill sprites resolve asynchronously via SpriteManager; publish once all have arrived.
			java.util.List<PlayerEquipmentFeature.BossKill> kills = playerEquipmentFeature.getBossKills(result);
			java.util.List<PlayerEquipmentFeature.BossKill> withSprites = new java.util.ArrayList<>();
			// Only boss kills with a sprite id need to be waited for.
			for (PlayerEquipmentFeature.BossKill k : kills) if (k.skill.getSpriteId() > 0) withSprites.add(k);
			// Publishes only while the same WikiWindows instance is live, so a load finishing
			// after a restart is dropped.
			Runnable publish = () -> clientThread.invoke(() ->
			{
				if (wikiWindows == localWindows)
				{
					playerEquipmentFeature.addProgressImages(snapshot, progress);
					// Starts at 1 so icons finishing during the loop cannot reach zero and refresh
					// early; the decrement after the loop removes that hold. Each async icon adds
					// one and refreshes the window when the last arrives.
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
											// Collection items with no quantity also get a
											// grayscale copy, added once per icon key.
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
					// Releases the hold taken above; the render below covers anything already
					// loaded.
					pendingProgressImages.decrementAndGet();
					rememberPlayerProfile(snapshot.name, new PlayerProfileView(
						snapshot, result, lookupFailed, fetchedAt, progress));
					// Remembers the profile, then renders it against the range the window
					// currently shows.
					PlayerHiscoreHistory.Range range = localWindows.playerStatsRange(key);
					PlayerHiscoreHistory.Comparison comparison = playerHiscoreHistory.comparison(
						snapshot.name, range, fetchedAt, timeFilter.getSessionStart());
					localWindows.updateContent(key, title, playerEquipmentFeature.render(snapshot, result, false,
						lookupFailed, fetchedAt, comparison, range,
						localWindows.playerHaPrices(key), progress,
						playerProgressView(snapshot.name)), snapshot.images);
				}
			});
			// With no sprites to wait for it publishes at once; otherwise the last sprite callback
			// publishes, and a null sprite still counts down.
			if (withSprites.isEmpty()) { publish.run(); return; }
			java.util.concurrent.atomic.AtomicInteger pending = new java.util.concurrent.atomic.AtomicInteger(withSprites.size());
			for (PlayerEquipmentFeature.BossKill k : withSprites)
			{
				spriteManager.getSpriteAsync(k.skill.getSpriteId(), 0, spr ->
				{
					if (spr != null) snapshot.images.put(PlayerEquipmentFeature.bossIcon(k.skill), spr);
					if (pending.decrementAndGet() == 0) publish.run();
				});
			}
		});
	}
	// Resolves an Examine entry to a wiki target. NPCs use their transformed composition, objects
	// switch to the impostor when one applies, ground items use the identifier and any other entry
	// uses its item id. Items are canonicalised and named from their composition; empty names or
	// the literal "null" give no target.
	private WikiTarget wikiTarget(MenuEntry entry)
	{
		String kind = null, targetName = null, safeTargetName;
		int targetId = -1;
		switch (entry.getType())
		{
			case EXAMINE_NPC:
				NPC n = entry.getNpc();
				if (n != null) { NPCComposition c = n.getTransformedComposition(); if (c == null) c = n.getComposition(); if (c != null) { kind = "npc"; targetId = c.getId(); targetName = c.getName(); } }
				break;
			case EXAMINE_OBJECT:
				ObjectComposition c = client.getObjectDefinition(entry.getIdentifier());
				if (c != null && c.getImpostorIds() != null && c.getImpostor() != null) c = c.getImpostor();
				if (c != null) { kind = "object"; targetId = c.getId(); targetName = c.getName(); }
				break;
			case EXAMINE_ITEM_GROUND: kind = "item"; targetId = entry.getIdentifier(); break;
			default: if (entry.getItemId() > 0) { kind = "item"; targetId = entry.getItemId(); } break;
		}
		if (kind == null || targetId < 0) return null;
		if ("item".equals(kind))
		{
			targetId = itemManager.canonicalize(targetId);
			ItemComposition comp = itemManager.getItemComposition(targetId);
			targetName = comp == null ? null : comp.getName();
		}
		safeTargetName = targetName == null ? null : Text.removeTags(targetName).trim();
		if (safeTargetName == null || safeTargetName.isEmpty() || safeTargetName.equalsIgnoreCase("null")) return null;
		return new WikiTarget(kind, targetId, safeTargetName, entry.getTarget());
	}
	// Wiki targets for interface entries, selected by interface id from the packed component id.
	// Skills-tab children map through STAT_SKILLS and the total widget to "Skills"; equipment
	// slots fall back to the worn item; the prayer and combat interfaces map to fixed page titles.
	// These targets have type null, so lookupWiki opens the title directly.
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
				String skill = skillChild >= 1 && skillChild <= STAT_SKILLS.length ? STAT_SKILLS[skillChild - 1]
					: (componentId == 20971545 ? "Skills" : null);
				return skill == null ? null : new WikiTarget(null, -1, skill, "<col=ff9040>" + skill + "</col>");
			case 387:
				int itemId = entry.getItemId();
				Integer worn = WORN_SLOT_WIDGETS.get(componentId);
				// Some equipment slot entries carry no item id; WORN_SLOT_WIDGETS gives the slot,
				// read from the equipment container.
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
				// Only the component id range checked here counts; other entries in this interface
				// get no target.
				if (componentId < 35454985 || componentId > 35455014) return null;
				String prayer = target.isEmpty() ? Text.removeTags(entry.getWidget().getName()).trim() : target;
				return prayer.isEmpty() ? null : new WikiTarget(null, -1, prayer, "<col=ff9040>" + prayer + "</col>");
			case 593:
				String combatTopic;
				// Specific components map to their own pages and the rest of the interface to
				// "Combat Options"; the menu text prefers the entry target, then the option.
				if (componentId == 38862880) combatTopic = "Auto Retaliate";
				else if (componentId == 38862886 || componentId == 38862887) combatTopic = "Special attacks";
				else combatTopic = "Combat Options";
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
		// type null goes straight to the page with no lookup.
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
			// Falls back to the target name when the lookup fails or its URL cannot be parsed, so
			// the window always opens something.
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
		// Stored as one string with titles separated by "|"; blank pieces are dropped.
		String raw = configManager.getConfiguration("essentialsplus", "wikiRecent");
		java.util.List<String> out = new java.util.ArrayList<>();
		if (raw != null) for (String t : raw.split("\\|")) if (!t.trim().isEmpty()) out.add(t.trim());
		return out;
	}

	// Moves the title to the front, removing any case-insensitive duplicate, and keeps ten.
	// Example: with [B, A] and title "a", the list becomes [a, B].
	private void addWikiRecent(String title)
	{
		java.util.List<String> r = getWikiRecent();
		r.removeIf(t -> t.equalsIgnoreCase(title));
		r.add(0, title);
		while (r.size() > WIKI_RECENT_MAX) r.remove(r.size() - 1);
		configManager.setConfiguration("essentialsplus", "wikiRecent", String.join("|", r));
		EssentialsPlusPanel p = panel; if (p != null) p.refreshWikiLater();
	}

	// Expects "x,y,width,height"; a different number of parts or a non-number gives null, leaving
	// the window's default bounds in place.
	private java.awt.Rectangle loadWikiBounds()
	{
		String raw = configManager.getConfiguration("essentialsplus", "wikiBounds");
		if (raw == null) return null;
		String[] p = raw.split(",");
		try
		{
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
		// Example: hash 123 on a standard profile gives "123"; any other profile type appends a
		// dash and its lowercased enum name, keeping those profiles apart.
		String base = String.valueOf(accountHash);
		return (profileType == null || profileType == RuneScapeProfileType.STANDARD)
			? base : base + "-" + profileType.name().toLowerCase();
	}

	/** Routes container changes to the trackers, pairs crate opens with the items they gave, and
	 *  stores tracked containers onto the active account before flagging a refresh. */
	@Subscribe
	public void onItemContainerChanged(ItemContainerChanged event)
	{
		// The combat and fight trackers see every container change before the wealth handling
		// below.
		if (combatTracker != null) combatTracker.onItemContainerChanged(event);
		if (fightService != null) fightService.onContainerChanged();
		// The bank changed while its items are hidden: re-apply the mask.
		int containerId = event.getContainerId();
		if (containerId == 95 && bankItemsHidden)
		{
			bankMaskDirty = true;
		}

		// A crate opened within the last four ticks produces loot from inventory gains only.
		// Example: 10 coins before and 60 after gives 50 coins. The pending crate is cleared on
		// the first inventory change either way.
		if (containerId == InventoryID.INVENTORY.getId() && pendingCrateName != null)
		{
			if (client.getTickCount() - pendingCrateTick <= 4)
			{
				ItemContainer inv = event.getItemContainer();
				java.util.Map<Integer, Integer> newInv = new java.util.HashMap<>();
				if (inv != null) for (net.runelite.api.Item item : inv.getItems())
				{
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
						if (qty1 > qty0) loot.add(new net.runelite.client.game.ItemStack(id, qty1 - qty0));
					}
				}
				if (!loot.isEmpty()) lootTrackerStore.addLoot(pendingCrateName, "EVENT", loot, 1, itemManager, client.getTickCount());
			}
			pendingCrateName = null;
			invSnapshotBeforeOpen = null;
		}
		checkChestContainers(event);
		trackBankAndContainers(containerId, event.getItemContainer());

		// A tracked container's fresh read is stored both for compute and onto the active account.
		// A bank read also clears pending bank items. Equipment changes compute on the next tick;
		// other containers wait for the normal delay.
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
							if (ad.bankPending != null && !ad.bankPending.isEmpty())
								ad.bankPending = new java.util.HashMap<>();
						}
					}
				}
				// Set again outside the account check so the flags hold even when no account is
				// active yet.
				if (s.category == WealthCategory.BANK) { bankUpdated = true; bankSeenThisSession = true; }
				if (s.category == WealthCategory.EQUIPMENT) markUrgent(); else markDirty();
				return;
			}
		}
	}

	// -- account model ------------------------------------------------------

	private AccountData activeAccount()
	{
		// Prefers the account compute made active; otherwise derives the key from the login and
		// creates the account if it is new, or returns null while the login is incomplete.
		if (activeKey != null)
		{
			AccountData acc = store.get(activeKey);
			if (acc != null)
			{
				return acc;
			}
		}

		if (client.getGameState() != GameState.LOGGED_IN)
		{
			return null;
		}

		Player player = client.getLocalPlayer();
		long hash = client.getAccountHash();
		if (player == null || player.getName() == null || hash == -1)
		{
			return null;
		}

		String name = player.getName();
		RuneScapeProfileType type = RuneScapeProfileType.getCurrent(client);
		String key = accountKey(hash, type);

		return store.getOrCreate(key, name);
	}

	private boolean isBankOpen()
	{
		// Once set, the flag answers until WidgetClosed or compute clears it; a visible bank
		// widget also sets it.
		if (bankOpen)
		{
			return true;
		}
		
		// bank interface widgets
		Widget w = client.getWidget(786433);
		if (w != null && !w.isHidden()) {
			bankOpen = true;
			return true;
		}
		w = client.getWidget(786444);
		if (w != null && !w.isHidden()) {
			bankOpen = true;
			return true;
		}

		// The group checks answer without setting the sticky flag.
		return isWidgetOpen(12) || isWidgetOpen(15);
	}

	/**
	 * Takes {@code quantity} out of the stored bank map, first from the exact
	 * item id and then from any entries sharing its canonical id.
	 */
	void deductFromBank(Map<Integer, Long> bank, int itemId, long quantity)
	{
		// Uses the item manager's canonicalisation, or identity when there is none.
		deductFromBank(bank, itemId, quantity, itemManager != null ? itemManager::canonicalize : id -> id);
	}

	/** The deduction itself, with canonicalisation supplied as data (see deductFromBank). */
	static void deductFromBank(Map<Integer, Long> bank, int itemId, long quantity, IntUnaryOperator canonicalize)
	{
		// Nothing happens for a null bank or a non-positive quantity.
		if (bank == null || quantity <= 0)
		{
			return;
		}

		int canonical = canonicalize.applyAsInt(itemId);

		// The exact id is used first. Example: bank {A: 2, N: 10} with N sharing A's canonical id;
		// withdrawing 5 of A removes A, leaves 3, and the loop below takes N down to 7.
		Long current = bank.get(itemId);
		if (current != null)
		{
			if (current > quantity)
			{
				bank.put(itemId, current - quantity);
				return;
			}
			bank.remove(itemId);
			quantity -= current;
		}

		// the exact entry couldn't cover the whole amount, so fall back to
		// every entry sharing the canonical id
		if (quantity <= 0)
		{
			return;
		}

		// Quantities never go negative: each entry is reduced or removed, and whatever is left
		// after the last matching entry is dropped.
		Iterator<Map.Entry<Integer, Long>> it = bank.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry<Integer, Long> entry = it.next();
			if (canonicalize.applyAsInt(entry.getKey()) != canonical)
			{
				continue;
			}

			long available = entry.getValue();
			if (available > quantity)
			{
				entry.setValue(available - quantity);
				return;
			}
			it.remove();
			quantity -= available;
			if (quantity <= 0)
			{
				return;
			}
		}
	}

	/** Mirror of deductFromBank, for a deposit. */
	void addToBank(Map<Integer, Long> bank, int itemId, long quantity)
	{
		// Uses the item manager's canonicalisation, or identity when there is none.
		addToBank(bank, itemId, quantity, itemManager != null ? itemManager::canonicalize : id -> id);
	}

	/** The addition itself, with canonicalisation supplied as data (see addToBank). */
	static void addToBank(Map<Integer, Long> bank, int itemId, long quantity, IntUnaryOperator canonicalize)
	{
		if (bank == null || quantity <= 0)
		{
			return;
		}

		int canonical = canonicalize.applyAsInt(itemId);

		// An exact match grows that entry. Otherwise the first entry with the same canonical id
		// grows, e.g. depositing 4 noted of an item when the bank holds 10 unnoted gives 14 under
		// the unnoted id. With no match a new entry is filed under the canonical id.
		if (bank.containsKey(itemId))
		{
			bank.merge(itemId, quantity, Long::sum);
			return;
		}

		// no entry under the exact id, so fold it into the existing entry for
		// the same canonical item rather than filing a duplicate
		for (Map.Entry<Integer, Long> entry : bank.entrySet())
		{
			if (canonicalize.applyAsInt(entry.getKey()) == canonical)
			{
				entry.setValue(entry.getValue() + quantity);
				return;
			}
		}

		bank.merge(canonical, quantity, Long::sum);
	}

	 // -- snapshots ---------------------------------------------------------

	/**
	 * Keeps the stored bank in step with inventory and equipment changes.
	 *
	 * <p>While the bank is open, the live bank container is copied when
	 * available; otherwise each inventory/equipment change is diffed against the
	 * last-seen copy and applied to the stored bank. While certain other
	 * interfaces are open, items leaving the player are recorded as pending.
	 */
	private void trackBankAndContainers(int containerId, ItemContainer container)
	{
		// only the inventory (93) and worn equipment (94) are tracked
		boolean inv = containerId == 93;
		// Called on every container change before the CONTAINERS loop; other containers return
		// here.
		if (!inv && containerId != 94)
		{
			return;
		}

		// A null container counts as empty, and the baseline is replaced before any early return
		// so the next diff compares against this read.
		Map<Integer, Long> now = container == null ? Map.of() : readContainer(container);

		Map<Integer, Long> before = inv ? lastInvItems : lastWornItems;
		if (inv)
		{
			lastInvItems = now;
		}
		else
		{
			lastWornItems = now;
		}

		AccountData acc = activeAccount();
		if (acc == null)
		{
			return;
		}

		// first read this session - use the saved copy as the baseline
		if (before == null)
		{
			Map<Integer, Long> saved = acc.containers.get(inv ? "inventory" : "equipment");
			before = saved != null ? saved : Map.of();
		}

		// With the bank container loaded, the stored bank is replaced outright and no diffing is
		// needed.
		if (isBankOpen())
		{
			ItemContainer liveBank = client.getItemContainer(95);
			if (liveBank != null)
			{
				// clean sync
				Map<Integer, Long> bank = readContainer(liveBank);
				acc.containers.put("bank", bank);
				acc.bankKnown = true;
				seenContainers.put("bank", bank);
				unsaved = true;
				markUrgent();
				return;
			}

			// delta
			Map<Integer, Long> bank = acc.containers.get("bank");
			if (bank == null)
			{
				bank = new HashMap<>();
				acc.containers.put("bank", bank);
			}

			boolean bankChanged = false;

			// check all current items vs previous to see if we gained anything
			for (Map.Entry<Integer, Long> e : now.entrySet())
			{
				int id = e.getKey();
				long currentQty = e.getValue();
				long prevQty = before.getOrDefault(id, 0L);

				if (currentQty > prevQty)
				{
					long withdrawn = currentQty - prevQty;
					deductFromBank(bank, id, withdrawn);
					bankChanged = true;
				}
			}

			// check previous items vs current to see if we lost anything
			for (Map.Entry<Integer, Long> e : before.entrySet())
			{
				int id = e.getKey();
				long prevQty = e.getValue();
				long currentQty = now.getOrDefault(id, 0L);

				if (prevQty > currentQty)
				{
					long deposited = prevQty - currentQty;
					addToBank(bank, id, deposited);
					bankChanged = true;
				}
			}

			if (bankChanged)
			{
				acc.containers.put("bank", bank);
				// A copy goes to seenContainers so compute applies this bank without sharing the
				// map the next diff will edit.
				seenContainers.put("bank", new HashMap<>(bank));
				unsaved = true;
				markUrgent();
			}
			return;
		}

		// items that leave while one of these interfaces is open are recorded as pending
		if (isWidgetOpen(192)
				|| isWidgetOpen(478)
				|| isWidgetOpen(630)
				|| isWidgetOpen(724)
				|| isWidgetOpen(725))
		{
			// Items lost while one of these interfaces is open are added to bankPending by
			// canonical id; nothing is subtracted here. A later bank read clears them.
			Map<Integer, Long> pending = new HashMap<>(acc.bankPending);
			boolean changed = false;
			for (Map.Entry<Integer, Long> e : before.entrySet())
			{
				long gone = e.getValue() - now.getOrDefault(e.getKey(), 0L);
				if (gone > 0)
				{
					pending.merge(itemManager.canonicalize(e.getKey()), gone, Long::sum);
					changed = true;
				}
			}
			if (changed)
			{
				acc.bankPending = pending;
				unsaved = true;
				markUrgent();
			}
		}
	}

	// A group counts as open when its root child 0 exists and is not hidden.
	private boolean isWidgetOpen(int group)
	{
		Widget w = client.getWidget(group, 0);
		return w != null && !w.isHidden();
	}

	// Records the full contents of a known reward chest container as one loot entry under the
	// chest's name.
	private void checkChestContainers(ItemContainerChanged event)
	{
		int cid = event.getContainerId();
		String chestName = null;

		if (cid == InventoryID.BARROWS_REWARD.getId()) chestName = "Barrows Chest";
		else if (cid == InventoryID.CHAMBERS_OF_XERIC_CHEST.getId()) chestName = "Chambers of Xeric";
		else if (cid == InventoryID.THEATRE_OF_BLOOD_CHEST.getId()) chestName = "Theatre of Blood";
		else if (cid == InventoryID.TOA_REWARD_CHEST.getId()) chestName = "Tombs of Amascut";
		else if (cid == InventoryID.LUNAR_CHEST.getId()) chestName = "Lunar Chest";
		else if (cid == InventoryID.FORTIS_COLOSSEUM_REWARD_CHEST.getId()) chestName = "Fortis Colosseum";
		else if (cid == InventoryID.WILDERNESS_LOOT_CHEST.getId()) chestName = "Wilderness Loot Chest";

		if (chestName != null)
		{
			 ItemContainer cont = event.getItemContainer();
			if (cont != null)
			{
				List<ItemStack> items = new ArrayList<>();
				for (Item item : cont.getItems())
				{
					if (item != null && item.getId() > 0 && item.getQuantity() > 0)
					{
						items.add(new ItemStack(item.getId(), item.getQuantity()));
					}
				}
				if (!items.isEmpty())
				{
					lootTrackerStore.addLoot(chestName, "CHEST", items, 1, itemManager, client.getTickCount());
				}
			}
		}
	}

	
	// Notes a crate-like item being opened and snapshots the inventory, so the next inventory
	// change can be diffed into loot.
	@Subscribe
	public void onMenuOptionClicked(MenuOptionClicked event)
	{
		String option = event.getMenuOption();
		if (option == null) return;
		
		if (option.equalsIgnoreCase("Open") || option.equalsIgnoreCase("Search") || option.equalsIgnoreCase("Loot"))
		{
			int itemId = event.getItemId();
			if (itemId > 0)
			{
				ItemComposition comp = itemManager.getItemComposition(itemId);
				if (comp != null && comp.getName() != null)
				{
					String name = comp.getName();
					if (isRewardCrateOrChest(name))
					{
						pendingCrateName = name;
						pendingCrateTick = client.getTickCount();
						
						ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
						invSnapshotBeforeOpen = new HashMap<>();
						if (inv != null)
						{
							for (Item item : inv.getItems())
							{
								if (item != null && item.getId() > 0 && item.getQuantity() > 0)
								{
									invSnapshotBeforeOpen.merge(item.getId(), item.getQuantity(), Integer::sum);
								}
							}
						}
					}
				}
			}
		}
	}
	
	// Substring match on the lowercased name against the crate and casket words listed.
	private static boolean isRewardCrateOrChest(String name)
	{
		if (name == null) return false;
		String lower = name.toLowerCase(Locale.ENGLISH);
		return lower.contains("supply crate") || lower.contains("casket") || lower.contains("spoils of war") || 
			   lower.contains("bag full of gems") || lower.contains("seed pack") || lower.contains("bird nest") || 
			   lower.contains("hallowed sack") || lower.contains("ore pack") || lower.contains("lockbox") || 
			   lower.contains("reward pool");
	}

	// Combat events are forwarded unchanged to the combat tracker.
	@Subscribe
	public void onHitsplatApplied(HitsplatApplied event)
	{
		combatTracker.onHitsplatApplied(event);
	}

	@Subscribe
	public void onAnimationChanged(AnimationChanged event)
	{
		combatTracker.onAnimationChanged(event);
	}

	@Subscribe
	public void onProjectileMoved(ProjectileMoved event)
	{
		combatTracker.onProjectileMoved(event);
	}

	@Subscribe
	public void onActorDeath(ActorDeath event)
	{
		combatTracker.onActorDeath(event);
	}

	@Subscribe
	public void onNpcDespawned(NpcDespawned event)
	{
		combatTracker.onNpcDespawned(event);
	}

	// Server-side NPC loot is recorded under the canonical encounter name and its value credited
	// to that enemy.
	@Subscribe
	public void onServerNpcLoot(ServerNpcLoot event)
	{
		NPCComposition comp = event.getComposition();
		if (comp == null || comp.getName() == null || event.getItems() == null || event.getItems().isEmpty())
		{
			return;
		}
		String rawName = Text.removeTags(comp.getName());
		String name = CombatTracker.getCanonicalEncounterName(rawName);
		long dropVal = calculateDropValue(event.getItems());

		lootTrackerStore.addLoot(name, "NPC", event.getItems(), 1, itemManager, client.getTickCount());
		combatTracker.onLootReceivedForEnemy(name, dropVal);
	}

	// -- source dirty flags + event handlers ---------------------------------

	@Subscribe
	public void onVarbitChanged(VarbitChanged event)
	{
		// Unwatched varbits return at once.
		int id = event.getVarbitId();
		if (!WATCHED_VARBITS.contains(id))
		{
			return;
		}

		if (COFFER_VARBITS.contains(id))
		{
			coffersDirty = true;
		}
		else if (BLAST_FURNACE_VARBITS.contains(id))
		{
			// Furnace varbits away from the furnace region are ignored, so the cached amounts stay
			// as they are.
			if (!atBlastFurnace())
			{
				return;
			}
			furnaceDirty = true;
		}
		else
		{
			// Any other watched varbit belongs to the rune pouch.
			pouchDirty = true;
		}
		markDirty();
	}

	// Marks valuation dirty and updates buy-limit tracking for the changed slot.
	@Subscribe
	public void onGrandExchangeOfferChanged(GrandExchangeOfferChanged event)
	{
		markDirty();
		checkGeOfferChanged(event.getSlot(), event.getOffer());
	}

	// Same recording as onServerNpcLoot, for the client-side loot event.
	@Subscribe
	public void onNpcLootReceived(NpcLootReceived event)
	{
		NPC npc = event.getNpc();
		if (npc == null || npc.getName() == null || event.getItems() == null || event.getItems().isEmpty())
		{
			return;
		}
		String rawName = Text.removeTags(npc.getName());
		String name = CombatTracker.getCanonicalEncounterName(rawName);
		long dropVal = calculateDropValue(event.getItems());

		lootTrackerStore.addLoot(name, "NPC", event.getItems(), 1, itemManager, client.getTickCount());
		combatTracker.onLootReceivedForEnemy(name, dropVal);
	}

	// Player kill loot is stored under the player's name with type PLAYER.
	@Subscribe
	public void onPlayerLootReceived(PlayerLootReceived event)
	{
		Player player = event.getPlayer();
		if (player == null || player.getName() == null || event.getItems() == null || event.getItems().isEmpty())
		{
			return;
		}
		String name = Text.removeTags(player.getName());
		long dropVal = calculateDropValue(event.getItems());

		lootTrackerStore.addLoot(player.getName(), "PLAYER", event.getItems(), 1, itemManager, client.getTickCount());
		combatTracker.onLootReceivedForEnemy(name, dropVal);
	}

	// Script 7928 fires for the Doom of Mokhaiotl reward. The second word of the widget child's
	// text is parsed as the delve, e.g. "Delve 5" gives 5. If parsing fails, delve stays -1 and
	// the reward is still recorded.
	@Subscribe
	public void onScriptPreFired(ScriptPreFired event)
	{
		collectionLog.onScriptPreFired(event);

		if (event.getScriptId() == 7928)
		{
			int delve = -1;
			try
			{
				net.runelite.api.widgets.Widget widget = client.getWidget(60_227_586);
				if (widget != null)
				{
					net.runelite.api.widgets.Widget child = widget.getChild(1);
					if (child != null && child.getText() != null)
					{
						String text = child.getText();
						String[] parts = text.split(" ");
						if (parts.length > 1)
						{
							delve = Integer.parseInt(parts[1].trim());
							combatTracker.setDoomDelve(delve);
						}
					}
				}
			}
			catch (Exception e)
			{
				log.debug("Failed parsing delve from script 7928", e);
			}
			recordDoomReward(delve);
		}
	}

	// Records the reward container's items as one event entry; recordDoomReward passes -1 as the
	// amount, and credits the value to the delve, with -1 becoming 0.
	private void recordDoomReward(int delve)
	{
		net.runelite.api.ItemContainer container = client.getItemContainer(DOOM_REWARD_CONTAINER);
		if (container == null)
		{
			return;
		}
		java.util.List<net.runelite.client.game.ItemStack> items = new java.util.ArrayList<>();
		for (net.runelite.api.Item item : container.getItems())
		{
			if (item.getId() > -1)
			{
				items.add(new net.runelite.client.game.ItemStack(item.getId(), item.getQuantity()));
			}
		}
		if (items.isEmpty())
		{
			return;
		}
		String name = "Doom of Mokhaiotl";
		lootTrackerStore.addLoot(name, "EVENT", items, -1, itemManager, client.getTickCount());
		combatTracker.onLootReceivedForEnemy(name, calculateDropValue(items), Math.max(0, delve));
	}

	@Subscribe
	public void onChatMessage(ChatMessage event)
	{
		// The collection log sees every message first.
		collectionLog.onChatMessage(event);

		String msg = event.getMessage();
		if (msg == null)
		{
			return;
		}
		
		// Track the Doom of Mokhaiotl delve from chat messages.
		if (msg.contains("Delve") || msg.contains("delve"))
		{
			// Matches "delve" followed by optional whitespace and digits, ignoring case; "Delve
			// 12" sets delve 12.
			Pattern pattern = Pattern.compile("(?i)delve\\s*(\\d+)");
			Matcher m = pattern.matcher(msg);
			if (m.find())
			{
				try
				{
						int delve = Integer.parseInt(m.group(1));
						combatTracker.setDoomDelve(delve);
				}
				catch (Exception ignored) {}
			}
		}
	}

	// Generic loot from other plugins. A missing type records as EVENT, and numeric metadata is
	// taken as the delve.
	@Subscribe
	public void onLootReceived(LootReceived event)
	{
		if (event.getName() == null || event.getItems() == null || event.getItems().isEmpty())
		{
			return;
		}
		String name = CombatTracker.getCanonicalEncounterName(event.getName());
		String typeName = event.getType() != null ? event.getType().name() : "EVENT";
		int amount = event.getAmount();
		long dropVal = calculateDropValue(event.getItems());
		int delve = 0;
		if (event.getMetadata() instanceof Number)
		{
			delve = ((Number) event.getMetadata()).intValue();
		}

		lootTrackerStore.addLoot(name, typeName, event.getItems(), amount, itemManager, client.getTickCount());
		combatTracker.onLootReceivedForEnemy(name, dropVal, delve);
	}

	// Multiplies in long, because int price times quantity can overflow: 2,000,000 gp × 2,000
	// items is 4 billion. Null, empty or non-positive stacks add nothing.
	private long calculateDropValue(Collection<ItemStack> items)
	{
		if (items == null)
		{
			return 0L;
		}
		long total = 0L;
		for (ItemStack item : items)
		{
			if (item != null && item.getId() > 0 && item.getQuantity() > 0)
			{
				total += (long) itemManager.getItemPrice(item.getId()) * item.getQuantity();
			}
		}
		return total;
	}

	// dirtyTicks resets only on the first change after a compute, so a steady stream still
	// computes: with a change every tick quietTicks never reaches 2, but dirtyTicks reaches 5 and
	// compute runs then.
	private void markDirty()
	{
		if (!dirty)
		{
			dirtyTicks = 0; // count ticks from the first change
		}
		dirty = true;
		quietTicks = 0;
	}

	// Forces compute on the next tick.
	private void markUrgent()
	{
		markDirty();
		urgent = true;
	}

	// Makes the next compute re-read the pouch, coffers and furnace instead of using cached
	// values.
	private void invalidateSources()
	{
		pouchDirty = true;
		coffersDirty = true;
		furnaceDirty = true;
	}

	// The bank and group 192 both compute on the next tick. A bank opening while the mask is
	// active re-applies the mask.
	@Subscribe
	public void onWidgetLoaded(WidgetLoaded event)
	{
		// 12 is the bank interface group
		if (event.getGroupId() == 12)
		{
			bankOpen = true;
			justOpenedBank = true;

			if (bankItemsHidden)
			{
				bankMaskDirty = true;
			}

			markUrgent();
		}
		else if (event.getGroupId() == 192)
		{
			markUrgent();
		}
	}

	// lastSave is set to 0 so the next compute saves unsaved changes without waiting a minute.
	@Subscribe
	public void onWidgetClosed(WidgetClosed event)
	{
		if (event.getGroupId() == 12)
		{
			bankOpen = false;
			justOpenedBank = false;
			lastSave = 0L;
			markUrgent();
		}
		else if (event.getGroupId() == 192)
		{
			lastSave = 0L;
			markUrgent();
		}
	}

	// True only inside BLAST_FURNACE_REGION.
	private boolean atBlastFurnace()
	{
		Player player = client.getLocalPlayer();
		return player != null
			&& player.getWorldLocation() != null
			&& player.getWorldLocation().getRegionID() == BLAST_FURNACE_REGION;
	}

	// Any change in this plugin's group marks valuation dirty and refreshes the parts of the panel
	// that depend on the key.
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
			// Known-tile and distant-map keys reset the tile overlay, except the
			// distantGielinorObjects key.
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
		// On the login screen, cached container reads and diff baselines are cleared so the next
		// account starts clean.
		GameState state = event.getGameState();
		if (state == GameState.LOGIN_SCREEN || state == GameState.LOGIN_SCREEN_AUTHENTICATOR)
		{
			awaitingLogin = true;
			seenContainers.clear();
			bankOpen = false;
			lastInvItems = null;
			lastWornItems = null;
		}
		// Only the first LOGGED_IN after the login screen sets a new session start and pins the
		// ledger there.
		if (state == GameState.LOGGED_IN && awaitingLogin)
		{
			awaitingLogin = false;
			bankSeenThisSession = false;
			long now = System.currentTimeMillis();
			timeFilter.setSessionStart(now);
			pinLedgerAt = now;
		}
		// Each LOGGED_IN refreshes tracked players (throttled), re-reads every cached source,
		// computes next tick and starts tick counting if it is stopped.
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
			if (ticksSinceLogin < 0)
			{
				ticksSinceLogin = 0;
			}
		}
		else if (state == GameState.LOGGING_IN || state == GameState.HOPPING
			|| state == GameState.LOGIN_SCREEN || state == GameState.CONNECTION_LOST)
		{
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
		// On logout the active account gets a final point and its account and ledger are saved on
		// the executor; activeKey is cleared so the next compute treats the login as an account
		// switch.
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
		// A world change while logged in refreshes tracked players, subject to the ten-second
		// throttle.
		if (client.getGameState() == GameState.LOGGED_IN)
		{
			refreshTrackedPlayers();
		}
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		// Trackers first, then XP (only from tick 3 after login), then counters, a one-time GE
		// sync at tick 5, compute when due, and the stock window on every tick.
		updateDistantGielinorPlayerLocation();
		collectionLog.onGameTick();
		progress.onGameTick();
		combatTracker.onGameTick(event);
		if (fightService != null)
		{
			fightService.onGameTick();
		}
		trackCurrencies();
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
			if (ticksSinceLogin == 5)
			{
				syncGeOffers();
			}
		}
		// Example: after one change, quiet ticks reach 2 two ticks later and compute runs; a
		// change made urgent runs next tick; with no changes compute still runs every 100 ticks.
		boolean due = dirty && (urgent || quietTicks >= COMPUTE_MIN_TICKS || dirtyTicks >= COMPUTE_MAX_DELAY_TICKS);
		if (due || ticksSinceCompute >= COMPUTE_IDLE_TICKS)
		{
			dirty = false;
			urgent = false;
			ticksSinceCompute = 0;
			compute();
		}
		refreshBabaYagaStockWindow(System.currentTimeMillis());
	}

	// Sends the player's location to the open map window, or null when logged out or in an
	// instance, where the location would not match the map.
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
		if (client.getGameState() != GameState.LOGGED_IN
			|| client.isInInstancedRegion()
			|| (worldView != null && worldView.isInstance())
			|| (scene != null && scene.isInstance()))
		{
			location = null;
		}
		map.updatePlayerLocation(location);
	}

	// Currency tracking runs only with a complete login (player, name, account hash).
	private void trackCurrencies()
	{
		Player player = client.getLocalPlayer();
		long hash = client.getAccountHash();
		if (client.getGameState() != GameState.LOGGED_IN || player == null || player.getName() == null || hash == -1L)
		{
			return;
		}
		currencyTracker.onGameTick(accountKey(hash, RuneScapeProfileType.getCurrent(client)), player.getName(), ticksSinceLogin);
	}

	// Any stat change makes the next eligible tick sample XP.
	@Subscribe
	public void onStatChanged(StatChanged event)
	{
		xpDirty = true;
	}

	/** Runs on the client thread. Snapshots every tracked skill's XP and hands it to the skill store. */
	private void recordXp()
	{
		// Returns without clearing xpDirty when the login is incomplete, so the sample is retried.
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

		// One XP value per entry of SkillHistory.SKILLS, in that order.
		int[] xp = new int[SkillHistory.SKILLS.length];
		for (int i = 0; i < xp.length; i++)
		{
			xp[i] = client.getSkillExperience(SkillHistory.SKILLS[i]);
		}
		String key = accountKey(hash, RuneScapeProfileType.getCurrent(client));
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
		// The reset runs on the executor; the refresh is requested right away.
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

	// Resets only when showing the session view or a current range. A null or "ALL" key resets
	// every account; either way the active account is saved and the wealth view refreshed.
	public void resetWealthHourly(String key)
	{
		long now = System.currentTimeMillis();
		TimeRange range = timeFilter.getRange();
		EssentialsPlusPanel p = panel;
		WealthPanel wp = p != null ? p.getWealthPanel() : null;
		// && binds tighter than ||, so either the panel's session view or a session range counts.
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
		// Uses the key of the last XP sample, so the reset affects the account the HUD shows.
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
		// Stored as a decimal string; a missing or malformed value reads as 0.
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
		// Persisted for the time filter and pinned for the next ledger snapshot.
		long now = System.currentTimeMillis();
		configManager.setConfiguration("essentialsplus", "sessionStart", String.valueOf(now));
		timeFilter.setSessionStart(now);
		pinLedgerAt = now;
		markDirty();
	}

	/** Marks the totals stale and reloads externally changed data for the active account off-thread. */
	public void requestUpdate()
	{
		// dirty is set directly, so compute waits for the normal delay rather than the next tick.
		dirty = true;
		executor.execute(() ->
		{
			store.reloadExternal(activeKey);
			refreshPanel();
		});
	}

	// Deleted on the client thread, where compute runs. Deleting the active account marks it dirty
	// so compute recreates it from the live game.
	public void deleteAccount(String key)
	{
		clientThread.invokeLater(() ->
		{
			store.delete(key);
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
		// Compares against one item's price.
		return itemManager.getItemPrice(4151) > 0;
	}

	/**
	 * Scrape the current player's item containers (plus rune pouch, Blast Furnace, tracked GE offers
	 * and coffer varbits), value them, apply the change to the per-account net-worth history, and
	 * refresh the panel.
	 */
	private void compute()
	{
		// The dirty flag stays set when the login or prices are not ready, so a later tick
		// retries.
		if (client.getGameState() != GameState.LOGGED_IN)
		{
			return;
		}

		Player player = client.getLocalPlayer();
		long hash = client.getAccountHash();
		if (player == null || player.getName() == null || hash == -1L || !pricesLoaded())
		{
			dirty = true; // not ready yet — try again next cycle
			return;
		}

		String name = player.getName();
		RuneScapeProfileType type = RuneScapeProfileType.getCurrent(client);
		String key = accountKey(hash, type);

		// On an account switch: final point and save for the previous account, all cached sources
		// re-read, furnace cache dropped, the new account reloaded from disk and the GE tracker
		// reset.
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

		// Name, hash and profile type are refreshed each run to follow renames.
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
						// A read with under half the stored entry count is rejected and retried
						// next tick. Example: 400 stored entries and a read of 150, below 200, is
						// rejected.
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
					// On the first bank sync, history points at or after the session start are
					// removed from the end, and the ledger is pinned to the session start, or now
					// when there is none.
					boolean firstBankSync = !bankSeenThisSession;
					bankSeenThisSession = true;
					acc.bankKnown = true;
					if (firstBankSync)
					{
						// The first bank read of the session drops history recorded since the session start.
						long sessStart = timeFilter.getSessionStart();
						if (sessStart > 0L)
						{
							while (!acc.history.isEmpty() && acc.history.get(acc.history.size() - 1).t >= sessStart)
							{
								acc.history.remove(acc.history.size() - 1);
							}
						}
						pinLedgerAt = sessStart > 0L ? sessStart : now;
					}
				}
				acc.containers.put(c.key, items);
			}
		}
		// The bank container being present means its read already includes items that were
		// pending.
		if (bankUpdated && client.getItemContainer(95) != null) // 95 = bank
		{
			acc.bankPending = new HashMap<>();
		}
		bankUpdated = false;

		Map<Integer, Long> ge = Map.of();
		// GE offers are not reliable in the first five ticks; with GE valuation on, compute
		// returns early and stays dirty until then.
		boolean offersLive = ticksSinceLogin >= 5;
		if (config.includeGe())
		{
			if (!offersLive)
			{
				dirty = true;
				return;
			}
			ge = geTracker.update(acc, client, itemManager::canonicalize, true);
		}

		Valuation val = new Valuation();
		valueContainers(acc, val);

		// The rune pouch is re-read only when flagged or never stored, and an empty pouch adds no
		// source.
		Map<Integer, Long> pouch = acc.containers.get("runePouch");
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
		// Only category totals decide unsaved; the min-gap config is converted from seconds to
		// milliseconds.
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

		// Account saves are throttled to one a minute; ledger saves run every five minutes whether
		// or not anything changed.
		if (unsaved && now - lastSave >= SAVE_INTERVAL_MS)
		{
			saveAsync(acc);
		}
		if (now - lastLedgerSave >= LEDGER_SAVE_INTERVAL_MS)
		{
			saveLedgerAsync(key);
		}

		refreshPanel();
	}

	/** Stores a new valuation on the account and, once the bank is known, records history and ledger
	 *  points, first dropping earlier points that the new reading shows to be transient spikes. */
	private void apply(AccountData acc, Valuation val, long now, long minGap, boolean record)
	{
		// Current values, sources and top items are always replaced, even when no history point is
		// recorded.
		acc.current     = val.values;
		acc.sources     = val.sources;
		acc.topItems    = topItems(val);
		acc.lastUpdated = now;

		// History is only recorded once the bank has been seen.
		if (acc.bankKnown && record)
		{
			//noinspection StatementWithEmptyBody
			if (acc.key.equals(activeKey) && ticksSinceLogin < 10)
			{
				// Shortly after login; the reading is not recorded.
			}
			else
			{
				// Market gains accumulate price changes since the last ledger snapshot, before any
				// spike removal.
				ItemLedger ledger = store.ledger(acc.key, true);
				// Price drift since the last ledger snapshot goes to the market total.
				acc.market += marketEffect(ledger.last(), val);
				// Drop earlier points that the new reading shows to be transient spikes.
				Snapshot last = acc.lastSnapshot();
				long valTotal = val.total();
				// Spike removal, tried in order: a login-step glitch removes the second-to-last
				// point; then the last point alone, the last two or the last three are tested as
				// transient spikes against the new reading; last each test is whether the final 4
				// to 25 points form a plateau. Example: with 10 points the plateau check starts
				// with k = 9.
				if (last != null && acc.history.size() >= 2)
				{
					Snapshot prev = acc.history.get(acc.history.size() - 2);
					if (acc.history.size() >= 3 && AccountData.isLoginStepGlitch(acc.history.get(acc.history.size() - 3).t, acc.history.get(acc.history.size() - 3).total(), prev.t, prev.total(), last.t, last.total(), now, valTotal))
					{
						acc.history.remove(acc.history.size() - 2);
						prev = acc.history.get(acc.history.size() - 2);
						unsaved = true;
					}
					if (AccountData.isTransientSpike(prev.t, prev.total(), last.t, last.total(), now, valTotal))
					{
						acc.history.remove(acc.history.size() - 1);
						last = acc.lastSnapshot();
						unsaved = true;
					}
					else if (acc.history.size() >= 3)
					{
						// Two-point spikes
						Snapshot prev2 = acc.history.get(acc.history.size() - 3);
						if (AccountData.isDoubleTransientSpike(prev2.t, prev2.total(), prev.t, prev.total(), last.t, last.total(), now, valTotal))
						{
							acc.history.remove(acc.history.size() - 1);
							acc.history.remove(acc.history.size() - 1);
							last = acc.lastSnapshot();
							unsaved = true;
						}
						else if (acc.history.size() >= 4)
						{
							// Triple-transient spikes

							Snapshot prev3 = acc.history.get(acc.history.size() - 4);
							if (AccountData.isTripleTransientSpike(prev3.t, prev3.total(), prev2.t, prev2.total(), prev.t, prev.total(), last.t, last.total(), now, valTotal))
							{
								acc.history.remove(acc.history.size() - 1);
								acc.history.remove(acc.history.size() - 1);

								acc.history.remove(acc.history.size() - 1);
								last = acc.lastSnapshot();
								unsaved = true;
							}
							else
							{
								// Plateau spikes of 4 to 25 points, longest first.
								int k = Math.min(25, acc.history.size() - 1);
								while (k >= 4)
								{
									int startIdx = acc.history.size() - k;
									if (AccountData.isPlateauSpike(acc.history, startIdx, k, now, valTotal))
									{
										for (int r = 0; r < k; r++)
											acc.history.remove(acc.history.size() - 1);
										last = acc.lastSnapshot();
										unsaved = true;
										break;
									}
									k--;
								}
							}
						}
					}
				}
				// A point is added when the values differ and at least minGap has passed; each
				// point carries the running market total.
				boolean differs = last == null || !last.sameValues(val.values);
				// A new history point when the values changed and the minimum gap has passed.
				if (differs && (last == null || now - last.t >= minGap))
				{
					Snapshot point = new Snapshot(now, val.values.clone());
					point.m = acc.market;
					acc.history.add(point); unsaved = true;
				}
				// A pending pin is used once by the active account: the snapshot is stamped with
				// the pin time, marked pinned, and replaces every ledger snapshot at or after that
				// time.
				long pin = pinLedgerAt;
				if (pin > 0 && acc.key.equals(activeKey))
				{
					pinLedgerAt = 0;
					ItemSnapshot pinned = val.itemSnapshot(pin);
					pinned.k = true;
					// Ledger snapshots at or after the pinned time are replaced by the pinned one.
					while (!ledger.snapshots.isEmpty() && ledger.snapshots.get(ledger.snapshots.size() - 1).t >= pin)
						ledger.snapshots.remove(ledger.snapshots.size() - 1);
					ledger.snapshots.add(pinned); ledger.dirty = true;
				}
				else
				{
					// Unchanged readings add nothing. A change within the same hour as an unpinned
					// last snapshot replaces it, except when it is the only snapshot. Example:
					// last at 10:15 and now 10:40 replaces; a pinned last snapshot is always
					// followed by a new one.
					ItemSnapshot snap = val.itemSnapshot(now);
					ItemSnapshot prev = ledger.last();
					if (prev == null || !prev.sameAs(snap))
					{
						// Within the same hour the last unpinned snapshot is replaced rather than added to.
						boolean sameHour = prev != null && !Boolean.TRUE.equals(prev.k)
								&& now / HOUR_MS == prev.t / HOUR_MS;
						if (sameHour && ledger.snapshots.size() > 1)
							ledger.snapshots.set(ledger.snapshots.size() - 1, snap);
						else
							ledger.snapshots.add(snap);
						ledger.dirty = true;
					}
				}
			}
		}
	}

	/** Price effect since the previous ledger snapshot: its quantities times the change from its prices
	 *  to the new reading's prices. */
	private static long marketEffect(ItemSnapshot prev, Valuation val)
	{
		// Example: the previous snapshot held 100 of an item at 200 gp and the new price is 210,
		// giving +1,000. Previous quantities are used, so buying or selling does not count, and
		// items without a positive old or new price add nothing.
		if (prev == null || prev.ids == null) return 0;
		long effect = 0;
		for (int i = 0; i < prev.ids.length; i++)
		{
			Long price = val.prices.get(prev.ids[i]);
			if (price != null && price > 0 && prev.p[i] > 0)
				effect += prev.q[i] * (price - prev.p[i]);
		}
		return effect;
	}

	/** Values one account's item containers into {@code val}. The bank includes the account's
	 *  pending bank items. */
	private void valueContainers(AccountData acc, Valuation val)
	{
		// Pending items are merged into a copy, so the stored bank stays as read.
		for (ContainerSource c : CONTAINERS)
		{
			Map<Integer, Long> items = acc.containers.get(c.key);
			if (c.category == WealthCategory.BANK && items != null && !acc.bankPending.isEmpty())
			{
				Map<Integer, Long> withPending = new HashMap<>(items);
				acc.bankPending.forEach((id, q) -> withPending.merge(id, q, Long::sum));
				items = withPending;
			}
			if (items != null) val.add(c.label, c.category, items);
		}
	}

	/** Re-values tracked accounts other than the active one with current prices, at most once an hour
	 *  per account and only once prices are loaded. */
	private void revalueOffline()
	{
		// Skipped when disabled, when the game state's enum position is before LOGIN_SCREEN, or
		// before prices load.
		if (!config.revalueOffline() || client.getGameState().ordinal() < GameState.LOGIN_SCREEN.ordinal() || !pricesLoaded()) return;
		long now = System.currentTimeMillis();
		boolean any = false;
		for (AccountData acc : store.all())
		{
			// The active account, accounts with no containers, accounts updated in the last ten
			// minutes and accounts revalued within the hour are skipped.
			if (acc.key.equals(activeKey) || acc.containers.isEmpty()
					|| now - acc.lastUpdated < OFFLINE_GRACE_MS
					|| now - lastRevalue.getOrDefault(acc.key, 0L) < HOUR_MS) continue;
			lastRevalue.put(acc.key, now);
			Valuation val = new Valuation();
			valueContainers(acc, val);
			// Carry the account's non-item sources forward; item-container sources are rebuilt above.
			Set<String> containerLabels = new HashSet<>();
			for (ContainerSource c : CONTAINERS) containerLabels.add(c.label);
			for (SourceValue s : acc.sources)
				if (!containerLabels.contains(s.name) && s.category < WealthCategory.COUNT)
					val.addGp(s.name, WealthCategory.values()[s.category], s.value);
			// The account keeps its last-updated time.
			long lastUpdated = acc.lastUpdated;
			apply(acc, val, now, HOUR_MS, true);
			acc.lastUpdated = lastUpdated;
			WealthStore.compact(acc, config.rawDays(), config.hourlyDays(), now);
			// Account and compacted ledger are written on the executor; the ledger is loaded with
			// false as its second argument.
			executor.execute(() -> {
				store.save(acc);
				ItemLedger ledger = store.ledger(acc.key, false);
				WealthStore.compact(ledger, now);
				store.saveLedger(acc.key, ledger);
			});
			any = true;
		}
		if (any) refreshPanel();
	}

	private void recordFinal(AccountData acc)
	{
		// Adds the current values as a last point when they differ from the latest one.
		if (!acc.bankKnown || acc.current == null) return;
		// Nothing is recorded before the bank is known or without current values.
		Snapshot last = acc.lastSnapshot();
		if (last == null || !last.sameValues(acc.current))
		{
			Snapshot point = new Snapshot(System.currentTimeMillis(), acc.current.clone());
			point.m = acc.market;
			acc.history.add(point);
		}
	}

	/** Compacts the account and writes it on the executor. */
	private void saveAsync(AccountData acc)
	{
		// Compaction runs on the calling thread; only the file write is queued. lastSave and
		// unsaved are reset at once so compute does not queue another save.
		long now = System.currentTimeMillis();
		WealthStore.compact(acc, config.rawDays(), config.hourlyDays(), now);
		lastSave = now; unsaved = false;
		executor.execute(() -> store.save(acc));
	}

	/** Compacts and writes the account's item ledger on the worker; skipped when untouched. */
	private void saveLedgerAsync(String key)
	{
		// The ledger is compacted every time, but written only when marked dirty.
		long now = System.currentTimeMillis();
		lastLedgerSave = now;
		ItemLedger ledger = store.ledger(key, true);
		WealthStore.compact(ledger, now);
		if (ledger.dirty) executor.execute(() -> store.saveLedger(key, ledger));
	}

	// ---- Valuation -------------------------------------------------------------

	private Map<Integer, Long> readContainer(ItemContainer container)
	{
		// Duplicate stacks of an id are summed and placeholders skipped; ids stay raw,
		// canonicalisation happens at valuation.
		Map<Integer, Long> items = new HashMap<>();
		for (Item item : container.getItems())
			if (item != null && item.getId() > 0 && item.getQuantity() > 0 && !isPlaceholder(item.getId()))
				items.merge(item.getId(), (long) item.getQuantity(), Long::sum);
		return items;
	}

	/** Bank placeholders hold no real item; valuing them overstates wealth. */
	boolean isPlaceholder(int itemId)
	{
		// A placeholder template id other than -1 marks a placeholder.
		if (itemManager == null) return false;
		ItemComposition comp = itemManager.getItemComposition(itemId);
		return comp != null && comp.getPlaceholderTemplateId() != -1;
	}

	// Each type varbit value maps to a rune item id through the enum; empty slots, unmapped types
	// or a missing enum add nothing.
	private Map<Integer, Long> readRunePouch()
	{
		Map<Integer, Long> items = new HashMap<>();
		// Enum mapping rune pouch rune types to item ids
		EnumComposition runes = client.getEnum(RUNEPOUCH_RUNE_ENUM);
		for (int i = 0; i < RUNE_POUCH_TYPES.length; i++)
		{
			int type = client.getVarbitValue(RUNE_POUCH_TYPES[i]);
			int qty = client.getVarbitValue(RUNE_POUCH_QUANTITIES[i]);
			if (type <= 0 || qty <= 0 || runes == null) continue;
			int itemId = runes.getIntValue(type);
			if (itemId > 0) items.merge(itemId, (long) qty, Long::sum);
		}
		return items;
	}

	// Prices are cached per Valuation. Coins count 1 gp and platinum tokens 1,000 gp; negative
	// prices become 0.
	private long price(int canonicalId, Map<Integer, Long> priceCache)
	{
		return priceCache.computeIfAbsent(canonicalId, id -> {
			// Coins and platinum tokens have fixed values
			if (id == 995) return 1L;
			if (id == 13204) return 1000L;
			return Math.max(0L, itemManager.getItemPrice(id));
		});
	}

	// Sorts by value descending, keeps the top 60, and looks up names only for the items kept.
	private List<TopItem> topItems(Valuation val)
	{
		List<TopItem> list = new ArrayList<>();
		for (Map.Entry<Integer, Long> e : val.merged.entrySet())
		{
			long value = price(e.getKey(), val.prices) * e.getValue();
			if (value > 0)
				list.add(new TopItem(e.getKey(), null, e.getValue(), value));
		}
		list.sort((a, b) -> Long.compare(b.value, a.value));
		if (list.size() > TOP_ITEMS) list = new ArrayList<>(list.subList(0, TOP_ITEMS));

		for (TopItem item : list)
		{
			item.name = itemName(item.id);
		}
		return list;
	}

	private String itemName(int id)
	{
		ItemComposition comp = itemManager.getItemComposition(id);
		return comp != null ? comp.getName() : "Item " + id;
	}

	// ---- Panel data --------------------------------------------------------------

	/** Item rows merged across the given accounts for one view, valued on the client thread. */
	public void loadItems(List<AccountData> accounts, String view, Consumer<List<ItemRow>> callback)
	{
		// Valued on the client thread because it reads item compositions and prices; the callback
		// is delivered on the Swing thread.
		clientThread.invokeLater(() -> {
			Map<Integer, Long> merged = new HashMap<>();
			List<ItemRow> rows = new ArrayList<>();
			for (AccountData acc : accounts)
			for (String key : viewContainers(view))
			{
				// GE slots count escrowed and collectable items plus coins. Coffers become one
				// coin row per source, prefixed with the account name when several accounts are
				// shown. Other keys merge that container, and the bank view adds pending items.
				if (key.equals("ge"))
				{
					if (acc.geSlots != null) for (GeSlot slot : acc.geSlots) if (slot != null)
					{
						merged.merge(itemManager.canonicalize(slot.item), slot.escrowItems + slot.collectItems, Long::sum);
						merged.merge(995, slot.escrowCoins + slot.collectCoins, Long::sum);
					}
				}
				else if (key.equals("coffers"))
				{
					for (SourceValue sv : acc.sources)
						if (sv.category == WealthCategory.COFFERS.ordinal() && sv.value > 0)
							rows.add(new ItemRow(995, (accounts.size() > 1 ? acc.name + ": " : "") + sv.name, sv.value, 1));
				}
				else
				{
					Map<Integer, Long> items = acc.containers.get(key);
					if (items != null) items.forEach((id, q) -> { if (!isPlaceholder(id)) merged.merge(itemManager.canonicalize(id), q, Long::sum); });
					// Pending bank items count toward the bank view.
					if (key.equals("bank")) acc.bankPending.forEach((id, q) -> merged.merge(itemManager.canonicalize(id), q, Long::sum));
				}
			}
			Map<Integer, Long> prices = new HashMap<>();
			merged.forEach((id, q) -> { if (q > 0) rows.add(new ItemRow(id, itemName(id), q, price(id, prices))); });
			// Sorted by value descending, ties by quantity descending.
			rows.sort((a, b) -> b.value != a.value ? Long.compare(b.value, a.value) : Long.compare(b.qty, a.qty));
			SwingUtilities.invokeLater(() -> callback.accept(rows));
		});
	}

	/** One row per GE slot of each account, with item name, price and, for buy offers, buy-limit info. */
	public void loadGe(List<AccountData> accounts, Consumer<List<GeRow>> callback)
	{
		// Always eight rows per account, with empty slots as null rows. Only buy offers get limit
		// info from the item's GE limit.
		clientThread.invokeLater(() -> {
			List<GeRow> rows = new ArrayList<>();
			Map<Integer, Long> prices = new HashMap<>();
			for (AccountData acc : accounts)
			{
				GeSlot[] slots = acc.geSlots;
				for (int i = 0; i < 8; i++)
				{
					GeSlot s = slots != null && i < slots.length ? slots[i] : null;
					if (s == null) { rows.add(new GeRow(acc.name, i, null, null, 0L)); continue; }
					int id = itemManager.canonicalize(s.item);
					GeLimitInfo limitInfo = null;
					if (s.buy)
					{
						ItemStats stats = itemManager.getItemStats(id);
						int geLimit = stats != null ? stats.getGeLimit() : 0;
						limitInfo = getBuyLimitInfo(acc, id, geLimit);
					}
					rows.add(new GeRow(acc.name, i, s, itemName(id), price(id, prices), limitInfo));
				}
			}
			SwingUtilities.invokeLater(() -> callback.accept(rows));
		});
	}

	// "storage" and "all" expand to several keys; any other view is a single container key, such
	// as "bank".
	private static List<String> viewContainers(String view)
	{
		switch (view)
		{
			case "storage": return List.of("lootingBag", "seedVault", "runePouch");
			case "all": return List.of("bank", "inventory", "equipment", "lootingBag", "seedVault", "runePouch", "ge");
			default: return List.of(view);
		}
	}

	// Names are resolved on the client thread and delivered on the Swing thread.
	public void resolveItemNames(Collection<Integer> ids, Consumer<Map<Integer, String>> callback)
	{
		clientThread.invokeLater(() -> {
			Map<Integer, String> names = new HashMap<>();
			for (int id : ids) names.put(id, itemName(id));
			SwingUtilities.invokeLater(() -> callback.accept(names));
		});
	}

	// ---- Events ------------------------------------------------------------------

	private void syncGeOffers() {
		// Runs every slot through checkGeOfferChanged so quantities bought while offline are
		// counted once.
		if (client.getGameState() != GameState.LOGGED_IN) return;
		String key = activeKey;
		if (key == null) return;

		GrandExchangeOffer[] offers = client.getGrandExchangeOffers();
		if (offers == null) return;

		for (int i = 0; i < offers.length; i++) checkGeOfferChanged(i, offers[i]);
	}

	// Records the bought quantity that is new since the slot was last seen. Example: same offer
	// seen at 300 bought, now 450, records 150. A different offer, or a quantity that went down,
	// records the whole current quantity. Sell states clear the slot.
	private void checkGeOfferChanged(int slot, GrandExchangeOffer offer) {
		// geBuyLimitSlots holds the last seen state of each slot, so only newly bought quantity is recorded.
		if (slot < 0 || slot >= 8) return;

		AccountData acc = store.get(activeKey);
		if (acc == null) return;

		if (acc.geBuyLimitSlots == null || acc.geBuyLimitSlots.length != 8)
			acc.geBuyLimitSlots = new AccountData.GeBuyLimitSlot[8];

		if (offer == null || offer.getItemId() <= 0 || offer.getState() == GrandExchangeOfferState.EMPTY) {
			// An empty slot is only forgotten while logged in.
			if (client.getGameState() == GameState.LOGGED_IN) acc.geBuyLimitSlots[slot] = null;
			return;
		}

		GrandExchangeOfferState state = offer.getState();
		boolean buy = state == GrandExchangeOfferState.BUYING || state == GrandExchangeOfferState.BOUGHT
				|| state == GrandExchangeOfferState.CANCELLED_BUY;
		if (!buy) { acc.geBuyLimitSlots[slot] = null; return; }

		int canonicalId = itemManager.canonicalize(offer.getItemId());
		AccountData.GeBuyLimitSlot prev = acc.geBuyLimitSlots[slot];
		AccountData.GeBuyLimitSlot current = new AccountData.GeBuyLimitSlot(offer.getItemId(), offer.getPrice(),
				offer.getTotalQuantity(), offer.getQuantitySold(), offer.getSpent());

		// For the same offer only the quantity bought since it was last seen counts.
		boolean sameOffer = current.isSameOffer(prev) && current.quantity >= prev.quantity;
		int quantityDelta = sameOffer ? current.quantity - prev.quantity : current.quantity;
		if (quantityDelta > 0) {
			long now = System.currentTimeMillis();
			acc.recordBuy(canonicalId, quantityDelta, now);
			GeBuyLimit limit = acc.geBuyLimits != null ? acc.geBuyLimits.get(canonicalId) : null;
			// Also stores the limit reset time in the "grandexchange" profile config; failures are ignored.
			if (limit != null && limit.windowStart > 0) {
				try
				{
					configManager.setRSProfileConfiguration("grandexchange", String.valueOf(canonicalId),
							Instant.ofEpochMilli(limit.windowStart + 4 * 3600_000L));
				}
				catch (Exception ignored)
				{
				}
			}
		}
		acc.geBuyLimitSlots[slot] = current;
	}

	// Each client tick keeps the bank mask in step: re-applied when marked dirty while the bank is
	// visible, fully restored once it is not.
	@Subscribe
	public void onClientTick(ClientTick event) {
		if (playerStatsButton != null) playerStatsButton.update();
		if (bankItemsHidden) {
			if (isBankInterfaceVisible()) {
				if (bankMaskDirty)
				{
					applyBankItemMask();
				}
			}
			else
			{
				restoreBankItemsNow();
			}
		}
		updateGeBuyLimitWidgets();
	}

	/** Masks the bank items on the client thread while the bank is open. */
	public void hideBankItems()
	{
		// Clearing the keep set makes the mask hide every bank item.
		clientThread.invokeLater(() -> {
			if (!isBankInterfaceVisible())
			{
				return;
			}
			bankLayoutItemIds = null;
			bankItemsHidden = true;
			applyBankItemMask();
		});
	}

	/** Saved equipment layout names, sorted case-insensitively. */
	public List<String> getSavedEquipmentLayoutNames()
	{
		// Names come from the current RS profile's layouts.
		List<String> names = new ArrayList<>(loadSavedEquipmentLayouts().keySet());
		names.sort(String.CASE_INSENSITIVE_ORDER);
		return names;
	}

	/** Whether a saved equipment layout with this name exists. */
	public boolean hasSavedEquipmentLayout(String name)
	{
		String normalizedName = normalizeEquipmentLayoutName(name);
		if (normalizedName.isEmpty())
		{
			return false;
		}
		return findSavedEquipmentLayoutName(loadSavedEquipmentLayouts(), normalizedName) != null;
	}

  // Saving under a name that matches an existing one, ignoring case, overwrites it and keeps the
  // stored spelling. The status counts non-empty slots across equipment and inventory.
  public void saveEquipmentAndInventory(String name, Consumer<String> onSaved) {
    String normalized = normalizeEquipmentLayoutName(name);
    if (normalized.isEmpty()) {
      showLayoutStatus(onSaved, "Enter a layout name.");
      return;
    }
    clientThread.invokeLater(
        () -> {
          Map<String, SavedEquipmentLayout> layouts = loadSavedEquipmentLayouts();
          String existingName = findSavedEquipmentLayoutName(layouts, normalized);
          String storedName = existingName == null ? normalized : existingName;
          SavedEquipmentLayout layout =
              new SavedEquipmentLayout(
                  itemIds(client.getItemContainer(94)),
                  itemIds(client.getItemContainer(93)));
          layouts.put(storedName, layout);
          storeSavedEquipmentLayouts(layouts);
          int saved = countItemIds(layout.equipment) + countItemIds(layout.inventory);
          showLayoutStatus(
              onSaved,
              "Saved '" + storedName + "' (" + saved + " equipment and inventory slots).");
        });
  }

  // The keep set gets both raw and canonical ids, so noted and unnoted stacks both show. The
  // status reports how many bank slots matched.
  public void showSavedEquipmentLayout(String name, Consumer<String> onShown) {
    clientThread.invokeLater(
        () -> {
          if (!isBankInterfaceVisible()) {
            showLayoutStatus(onShown, "Open your bank first.");
            return;
          }
          Map<String, SavedEquipmentLayout> layouts = loadSavedEquipmentLayouts();
          String savedName = findSavedEquipmentLayoutName(layouts, name);
          SavedEquipmentLayout layout = savedName == null ? null : layouts.get(savedName);
          if (layout == null) {
            showLayoutStatus(onShown, "Select a saved layout first.");
            return;
          }

          bankLayoutItemIds = new HashSet<>();
          addItemIds(bankLayoutItemIds, layout.equipment);
          addItemIds(bankLayoutItemIds, layout.inventory);
          bankItemsHidden = true;
          int shown = applyBankItemMask();
          showLayoutStatus(
              onShown, "Showing '" + savedName + "' (" + shown + " matching bank slots).");
        });
  }

  // Renaming is refused when another layout already has the name, ignoring case; a change in case
  // only is allowed. The map is rebuilt so the layout keeps its position.
  public void renameSavedEquipmentLayout(String oldName, String newName, Consumer<String> onRenamed) {
    String normalized = normalizeEquipmentLayoutName(newName);
    if (normalized.isEmpty()) {
      showLayoutStatus(onRenamed, "Enter a layout name.");
      return;
    }
    clientThread.invokeLater(
        () -> {
          Map<String, SavedEquipmentLayout> layouts = loadSavedEquipmentLayouts();
          String existingName = findSavedEquipmentLayoutName(layouts, oldName);
          if (existingName == null) {
            showLayoutStatus(onRenamed, "Saved layout no longer exists.");
            return;
          }
          String conflict = findSavedEquipmentLayoutName(layouts, normalized);
          if (conflict != null && !conflict.equals(existingName)) {
            showLayoutStatus(onRenamed, "Another layout already uses that name.");
            return;
          }
          if (existingName.equals(normalized)) {
            showLayoutStatus(onRenamed, "Layout name unchanged.");
            return;
          }

          Map<String, SavedEquipmentLayout> renamed = new LinkedHashMap<>();
          for (Map.Entry<String, SavedEquipmentLayout> entry : layouts.entrySet()) {
            renamed.put(entry.getKey().equals(existingName) ? normalized : entry.getKey(), entry.getValue());
          }
          storeSavedEquipmentLayouts(renamed);
          showLayoutStatus(onRenamed, "Renamed '" + existingName + "' to '" + normalized + "'.");
        });
  }

  // Name matching ignores case; a missing layout is reported, not treated as an error.
  public void deleteSavedEquipmentLayout(String name, Consumer<String> onDeleted) {
    clientThread.invokeLater(
        () -> {
          Map<String, SavedEquipmentLayout> layouts = loadSavedEquipmentLayouts();
          String savedName = findSavedEquipmentLayoutName(layouts, name);
          if (savedName == null) {
            showLayoutStatus(onDeleted, "Saved layout no longer exists.");
            return;
          }
          layouts.remove(savedName);
          storeSavedEquipmentLayouts(layouts);
          showLayoutStatus(onDeleted, "Deleted '" + savedName + "'.");
        });
  }

  // Reads layouts from the current RS profile config. With none stored, an older single-layout key
  // is shown as "Default" without being written back. Names are trimmed and empty ones dropped;
  // unreadable JSON gives an empty map.
  private Map<String, SavedEquipmentLayout> loadSavedEquipmentLayouts() {
    String raw =
        configManager.getRSProfileConfiguration("essentialsplus", "equipmentLayouts");
    if (raw == null || raw.isEmpty()) {
      // Fall back to the older single-layout key and expose it as "Default"
      String legacy =
          configManager.getRSProfileConfiguration("essentialsplus", "equipmentLayout");
      if (legacy != null && !legacy.isEmpty()) {
        try {
          SavedEquipmentLayout layout = gson.fromJson(legacy, SavedEquipmentLayout.class);
          if (layout != null) {
            Map<String, SavedEquipmentLayout> layouts = new LinkedHashMap<>();
            layouts.put("Default", layout);
            return layouts;
          }
        } catch (RuntimeException e) {
          log.warn("Unable to migrate the saved equipment layout", e);
        }
      }
      return new LinkedHashMap<>();
    }
    try {
      SavedEquipmentLayouts saved = gson.fromJson(raw, SavedEquipmentLayouts.class);
      Map<String, SavedEquipmentLayout> layouts = new LinkedHashMap<>();
      if (saved != null && saved.profiles != null) {
        for (Map.Entry<String, SavedEquipmentLayout> entry : saved.profiles.entrySet()) {
          String name = normalizeEquipmentLayoutName(entry.getKey());
          if (!name.isEmpty() && entry.getValue() != null) {
            layouts.put(name, entry.getValue());
          }
        }
      }
      return layouts;
    } catch (RuntimeException e) {
      log.warn("Unable to read saved equipment layouts", e);
      return new LinkedHashMap<>();
    }
  }

  // Replaces the whole stored set with this map as JSON.
  private void storeSavedEquipmentLayouts(Map<String, SavedEquipmentLayout> layouts) {
    SavedEquipmentLayouts saved = new SavedEquipmentLayouts();
    saved.profiles = new LinkedHashMap<>(layouts);
    configManager.setRSProfileConfiguration(
        "essentialsplus", "equipmentLayouts", gson.toJson(saved));
  }

  private static String normalizeEquipmentLayoutName(String name) {
    return name == null ? "" : name.trim();
  }

  // Case-insensitive lookup that returns the stored spelling, or null.
  private static String findSavedEquipmentLayoutName(
      Map<String, SavedEquipmentLayout> layouts, String name) {
    String normalized = normalizeEquipmentLayoutName(name);
    for (String savedName : layouts.keySet()) {
      if (savedName.equalsIgnoreCase(normalized)) {
        return savedName;
      }
    }
    return null;
  }

  // Status text is delivered on the Swing thread; a null callback means no status is wanted.
  private static void showLayoutStatus(Consumer<String> onShown, String message) {
    if (onShown != null) {
      SwingUtilities.invokeLater(() -> onShown.accept(message));
    }
  }

  // Queues the restore on the client thread, where widgets may be changed.
  public void restoreBankItems() {
    clientThread.invokeLater(this::restoreBankItemsNow);
  }

  // Puts every touched widget back to its recorded position and hidden flag, restores scroll
  // height, position and the scroll varc if captured, then resets the captures to -1 for the next
  // mask.
  private void restoreBankItemsNow() {
    bankItemsHidden = false;
    bankMaskDirty = false;
    bankLayoutItemIds = null;

    for (Map.Entry<Widget, BankWidgetState> entry : bankItemOriginalStates.entrySet()) {
      Widget widget = entry.getKey();
      BankWidgetState state = entry.getValue();
      widget.setOriginalX(state.x).setOriginalY(state.y);
      widget.revalidate();
      widget.setHidden(state.hidden);
    }
    bankItemOriginalStates.clear();
    if (bankScrollYBeforeMask >= 0
        || bankScrollHeightBeforeMask >= 0
        || bankScrollVarcBeforeMask >= 0) {
      Widget itemContainer = client.getWidget(786444);
      if (itemContainer != null) {
        if (bankScrollHeightBeforeMask >= 0) {
          itemContainer.setScrollHeight(bankScrollHeightBeforeMask);
        }
        if (bankScrollYBeforeMask >= 0) {
          itemContainer.setScrollY(bankScrollYBeforeMask);
        }
        itemContainer.revalidateScroll();
      }
      if (bankScrollVarcBeforeMask >= 0) {
        client.setVarcIntValue(51, bankScrollVarcBeforeMask);
      }
      bankScrollYBeforeMask = -1;
      bankScrollHeightBeforeMask = -1;
      bankScrollVarcBeforeMask = -1;
    }
  }

  // Same widget checks as isBankOpen, without reading or setting the sticky flag.
  private boolean isBankInterfaceVisible() {
    Widget bank = client.getWidget(786433);
    Widget items = client.getWidget(786444);
    return (bank != null && !bank.isHidden())
        || (items != null && !items.isHidden())
        || isWidgetOpen(12)
        || isWidgetOpen(15);
  }

  // Hides the surrounding bank widgets and dividers, then shows only matching items packed into a
  // grid; returns how many were shown. With no container or items yet it stays dirty and a later
  // client tick retries.
  private int applyBankItemMask() {
    maskBankWidget(client.getWidget(786442));
    maskBankWidget(client.getWidget(786445));
    maskBankWidget(client.getWidget(WidgetInfo.BANK_SEARCH_BUTTON_BACKGROUND));
    maskBankWidget(client.getWidget(WidgetInfo.BANK_ITEM_COUNT_TOP));
    maskBankWidget(client.getWidget(WidgetInfo.BANK_ITEM_COUNT_BAR));
    maskBankWidget(client.getWidget(WidgetInfo.BANK_ITEM_COUNT_BOTTOM));

    Widget container = client.getWidget(786444);
    ItemContainer bankContainer = client.getItemContainer(95);
    if (container == null || bankContainer == null) {
      bankMaskDirty = true;
      return 0;
    }
    bankMaskDirty = false;

    // Scroll state is captured only by the first mask, so repeated masks keep the original values
    // for the restore.
    if (bankScrollYBeforeMask < 0) {
      bankScrollYBeforeMask = container.getScrollY();
    }
    if (bankScrollHeightBeforeMask < 0) {
      bankScrollHeightBeforeMask = container.getScrollHeight();
    }
    if (bankScrollVarcBeforeMask < 0) {
      bankScrollVarcBeforeMask = client.getVarcIntValue(51);
    }
    container.setScrollY(0);
    client.setVarcIntValue(51, 0);
    Widget scrollContainer = client.getWidget(786441);
    maskBankDividers(scrollContainer, container);
    Widget[] children = container.getChildren();
    Item[] bankItems = bankContainer.getItems();
    if (children == null || bankItems == null) {
      removeBankScrollRange(container, 0);
      bankMaskDirty = true;
      return 0;
    }

    int shown = 0;
    List<Widget> matchingWidgets = new ArrayList<>();
    // Child i is matched to bank slot i. The scan stops at the first child shorter than an item
    // slot, after which no item widgets follow.
    for (int i = 0; i < children.length; i++) {
      Widget child = children[i];
      if (child == null) {
        continue;
      }
      if (child.getOriginalHeight() < BANK_LAYOUT_ITEM_HEIGHT) {
        break;
      }
      rememberBankWidget(child);
      Item bankItem = i < bankItems.length ? bankItems[i] : null;
      int itemId = bankItem == null ? -1 : bankItem.getId();
      int canonicalId = itemId > 0 ? itemManager.canonicalize(itemId) : -1;
      boolean keep =
          bankLayoutItemIds != null
              && itemId > 0
              && (bankLayoutItemIds.contains(itemId)
                  || bankLayoutItemIds.contains(canonicalId));

      child.setHidden(!keep);
      if (keep) {
        shown++;
        matchingWidgets.add(child);
      } else {
        setBankItemPosition(child, 0);
      }
    }
    if (!matchingWidgets.isEmpty()) {
      compactBankItems(matchingWidgets);
    }
    removeBankScrollRange(container, matchingWidgets.size());
    return shown;
  }

  // Shrinks the scroll range to the visible items and scrolls to the top. Example: 10 items need 2
  // rows, 72 px, and the scroll height becomes the larger of that and the viewport height.
  private void removeBankScrollRange(Widget itemContainer, int visibleItems) {
    if (itemContainer == null) {
      return;
    }
    // 8 items per row, 36 pixels per row
    int rows = (visibleItems + BANK_LAYOUT_ITEMS_PER_ROW - 1) / BANK_LAYOUT_ITEMS_PER_ROW;
    int compactHeight = rows * BANK_LAYOUT_ITEM_STEP_Y;
    int viewportHeight = itemContainer.getHeight();
    int scrollHeight = Math.max(viewportHeight, compactHeight);
    if (scrollHeight > 0) {
      itemContainer.setScrollHeight(scrollHeight);
    }
    itemContainer.setScrollY(0);
    client.setVarcIntValue(51, 0);
    itemContainer.revalidateScroll();
  }

  // Matching items take consecutive grid slots in bank order.
  private void compactBankItems(List<Widget> matchingWidgets) {
    for (int i = 0; i < matchingWidgets.size(); i++) {
      setBankItemPosition(matchingWidgets.get(i), i);
    }
  }

  // Slot index to grid position; the widget is revalidated only when it moves.
  private void setBankItemPosition(Widget widget, int layoutIndex) {
    int x = BANK_LAYOUT_ITEM_START_X + (layoutIndex % BANK_LAYOUT_ITEMS_PER_ROW) * BANK_LAYOUT_ITEM_STEP_X;
    int y = (layoutIndex / BANK_LAYOUT_ITEMS_PER_ROW) * BANK_LAYOUT_ITEM_STEP_Y;
    if (widget.getOriginalX() != x || widget.getOriginalY() != y) {
      widget.setOriginalX(x).setOriginalY(y);
      widget.revalidate();
    }
  }

  // A shared visited set means a widget reachable from both roots is processed once.
  private void maskBankDividers(Widget firstRoot, Widget secondRoot) {
    Widget itemContainer = client.getWidget(786444);
    int itemAreaWidth =
        itemContainer == null
            ? 0
            : Math.max(itemContainer.getWidth(), itemContainer.getOriginalWidth());
    Set<Widget> visited = Collections.newSetFromMap(new IdentityHashMap<>());
    maskBankDividers(firstRoot, itemAreaWidth, visited);
    maskBankDividers(secondRoot, itemAreaWidth, visited);
  }

  // A line widget, or a rectangle at most 2 px tall spanning at least half the item area, is
  // hidden as a divider; any other widget is searched recursively.
  private void maskBankDividers(Widget root, int itemAreaWidth, Set<Widget> visited) {
    if (root == null || !visited.add(root)) {
      return;
    }
    Widget[] children = root.getChildren();
    if (children == null) {
      return;
    }
    for (Widget child : children) {
      if (child == null) {
        continue;
      }
      // Widget type 9 is a line; type 3 counts when it is a thin bar spanning the item area
      boolean horizontalDivider =
          child.getType() == 9
              || (child.getType() == 3
                  && child.getHeight() <= 2
                  && itemAreaWidth > 0
                  && child.getWidth() >= itemAreaWidth / 2);
      if (horizontalDivider) {
        maskBankWidget(child);
      } else {
        maskBankDividers(child, itemAreaWidth, visited);
      }
    }
  }

  private void maskBankWidget(Widget widget) {
    if (widget == null) {
      return;
    }
    rememberBankWidget(widget);
    widget.setHidden(true);
  }

  // The first state recorded wins, so later masking never overwrites the pre-mask state.
  // isSelfHidden records the widget's own flag rather than one inherited from a parent.
  private BankWidgetState rememberBankWidget(Widget widget) {
    return bankItemOriginalStates.computeIfAbsent(
        widget, w -> new BankWidgetState(w.isSelfHidden(), w.getOriginalX(), w.getOriginalY()));
  }

  // Slot positions are kept, with -1 for empty slots; a missing container gives an empty array.
  private static int[] itemIds(ItemContainer container) {
    if (container == null || container.getItems() == null) {
      return new int[0];
    }
    Item[] items = container.getItems();
    int[] ids = new int[items.length];
    Arrays.fill(ids, -1);
    for (int i = 0; i < items.length; ++i) {
      Item item = items[i];
      if (item != null && item.getId() > 0) {
        ids[i] = item.getId();
      }
    }
    return ids;
  }

  // Adds each item's raw and canonical ids; empty slots are skipped.
  private void addItemIds(Set<Integer> ids, int[] slots) {
    if (slots == null) {
      return;
    }
    for (int id : slots) {
      if (id <= 0) {
        continue;
      }
      ids.add(id);
      ids.add(itemManager.canonicalize(id));
    }
  }

  private static int countItemIds(int[] slots) {
    int count = 0;
    for (int id : slots) {
      if (id > 0) {
        ++count;
      }
    }
    return count;
  }

  // Adds the buy-limit line to the GE examine text by replacing the top string on the script's
  // object stack. An older limit line is removed first, so repeated callbacks do not stack lines.
  @Subscribe
  public void onScriptCallbackEvent(ScriptCallbackEvent event) {
    if (!config.showGeBuyLimits()) return;

    if ("geBuyExamineText".equals(event.getEventName())) {
      final Object[] objectStack = client.getObjectStack();
      final int objectStackSize = client.getObjectStackSize();
      if (objectStack == null || objectStackSize < 1) return;

      int itemId = client.getVarpValue(1151);
      if (itemId <= 0) return;

      itemId = itemManager.canonicalize(itemId);
      ItemStats stats = itemManager.getItemStats(itemId);
      int geLimit = (stats != null) ? stats.getGeLimit() : 0;

      AccountData acc = store.get(activeKey);
      GeLimitInfo info = getBuyLimitInfo(acc, itemId, geLimit);
      if (info == null || (info.limit <= 0 && info.bought <= 0)) return;

      String current = (String) objectStack[objectStackSize - 1];
      if (current == null) current = "";
      String limitLine = formatBuyLimitLine(info);
      String base = stripBuyLimitLine(current);
      String updated = base.isEmpty() ? limitLine : base + "<br>" + limitLine;
      objectStack[objectStackSize - 1] = updated;
    }
  }

  // Runs every client tick while the GE is visible and updates the offer details and offer setup
  // text in place.
  private void updateGeBuyLimitWidgets() {
    if (!config.showGeBuyLimits() || client.getGameState() != GameState.LOGGED_IN) {
      return;
    }
    Widget geUniverse = client.getWidget(465, 0);
    if (geUniverse == null || geUniverse.isHidden()) {
      return;
    }

    AccountData acc = store.get(activeKey);

    Widget details = client.getWidget(465, 15);
    Widget detailsDesc = client.getWidget(465, 16);
    if (details != null && !details.isHidden() && detailsDesc != null && !detailsDesc.isHidden()) {
      updateDetailsWidget(acc, details, detailsDesc);
    }

    Widget setup = client.getWidget(465, 26);
    Widget setupDesc = client.getWidget(465, 27);
    if (setup != null && !setup.isHidden() && setupDesc != null && !setupDesc.isHidden()) {
      updateSetupWidget(acc, setup, setupDesc);
    }
  }

  // Runs only for buy offers. The text is set only when it changed, and the description is raised
  // to at least 38 px tall when shorter.
  private void updateDetailsWidget(AccountData acc, Widget details, Widget detailsDesc) {
    if (!isGeDetailsBuyOffer(details)) {
      return;
    }

    int itemId = getGeDetailsItemId(details);
    if (itemId <= 0) return;

    itemId = itemManager.canonicalize(itemId);
    ItemStats stats = itemManager.getItemStats(itemId);
    int geLimit = (stats != null) ? stats.getGeLimit() : 0;

    GeLimitInfo info = getBuyLimitInfo(acc, itemId, geLimit);
    if (info == null || (info.limit <= 0 && info.bought <= 0)) {
      return;
    }

    String limitLine = formatBuyLimitLine(info);
    String current = detailsDesc.getText();
    if (current == null) current = "";
    String base = stripBuyLimitLine(current);
    String updated = base.isEmpty() ? limitLine : base + "<br>" + limitLine;

    if (!updated.equals(current)) {
      detailsDesc.setText(updated);
      if (detailsDesc.getOriginalHeight() < 38) {
        detailsDesc.setOriginalHeight(38);
        detailsDesc.revalidate();
      }
    }
  }

  // Continues for offer type 0 or when the setup shows "Buy". The item id comes from the varp when
  // set, else from the setup widget tree.
  private void updateSetupWidget(AccountData acc, Widget setup, Widget setupDesc) {
    int offerType = client.getVarbitValue(4397);
    // Continue only for offer type 0 or when the setup shows a "Buy" label
    if (offerType != 0 && !hasWidgetWithText(setup, "Buy")) {
      return;
    }

    int varpItem = client.getVarpValue(1151);
    int itemId = (varpItem > 0) ? varpItem : findItemIdInWidget(setup);
    if (itemId <= 0) return;

    itemId = itemManager.canonicalize(itemId);
    ItemStats stats = itemManager.getItemStats(itemId);
    int geLimit = (stats != null) ? stats.getGeLimit() : 0;

    GeLimitInfo info = getBuyLimitInfo(acc, itemId, geLimit);
    if (info == null || (info.limit <= 0 && info.bought <= 0)) {
      return;
    }

    String limitLine = formatBuyLimitLine(info);
    String current = setupDesc.getText();
    if (current == null) current = "";
    String base = stripBuyLimitLine(current);
    String updated = base.isEmpty() ? limitLine : base + "<br>" + limitLine;

    if (!updated.equals(current)) {
      setupDesc.setText(updated);
      if (setupDesc.getOriginalHeight() < 38) {
        setupDesc.setOriginalHeight(38);
        setupDesc.revalidate();
      }
    }
  }

	// Decides from the panel text first, then from the state of a live offer for the same
	// canonical item, and otherwise treats it as a buy.
	private boolean isGeDetailsBuyOffer(net.runelite.api.widgets.Widget details)
	{
		if (details == null) return true;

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

		return true;
	}

	// Tries the varp, then GE children 15 to 25, then the details tree, and as a last resort an
	// offer whose item name appears in the details text; -1 when nothing matches. The varp id is
	// returned without canonicalising.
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
		return -1;
	}

	// Depth-first search returning the first positive item id, checking the widget, then its
	// children, dynamic, nested and static children.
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

	// Case-insensitive substring search over the widget and all its descendants in the same order.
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

	// Prefers the account's own active window. Otherwise a future reset time stored in the GE
	// plugin's profile config is used when the account has recorded buys; failing that, the full
	// limit with no active window. Example: limit 100 and 30 bought gives 70 remaining.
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
					if (acc != null && acc.geBuyLimits != null && acc.geBuyLimits.containsKey(itemId))
					{
						bought = acc.geBuyLimits.get(itemId).bought;
					}
					
					if (bought > 0)
					{
						int remaining = Math.max(0, itemGeLimit > 0 ? itemGeLimit - bought : 0);
						return new GeLimitInfo(itemId, itemGeLimit, bought, remaining, resetInMs, true);
					}
				}
			}
		}
		catch (Exception ignored)
		{
		}

		return new GeLimitInfo(itemId, itemGeLimit, 0, itemGeLimit, 0L, false);
	}

	// Example: limit 1,000 with 250 bought in an active window reads "250 / 1,000 (750 left)" with
	// the reset time. With nothing remaining it shows a red full line; with no known limit but
	// recorded buys it shows "Bought in 4h"; otherwise "".
	public static String formatBuyLimitLine(GeLimitInfo info)
	{
		if (info == null) return "";

		if (info.limit > 0)
		{
			String formattedBought = String.format(java.util.Locale.US, "%,d", info.bought);
			String formattedLimit = String.format(java.util.Locale.US, "%,d", info.limit);
			String formattedRemaining = String.format(java.util.Locale.US, "%,d", info.remaining);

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

	// Whole minutes only: 125 minutes gives "2h 5m" and 1,560 minutes gives "1d 2h"; negative
	// values give "0m".
	public static String formatDuration(long ms)
	{
		long m = Math.max(0, ms) / 60_000L;
		if (m < 60) return m + "m";
		long h = m / 60;
		if (h < 24) return h + "h " + (m % 60) + "m";
		return (h / 24) + "d " + (h % 24) + "h";
	}

	// Splits on "<br>" and drops lines containing "buy limit" or "bought in 4h", ignoring case;
	// the remaining lines are joined in order.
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

	// Ledgers and item names are gathered on the client thread because names need item
	// compositions; files are written on the executor, and the callback runs on the Swing thread.
	public void exportCsv(List<AccountData> accounts, Runnable done)
	{
		clientThread.invokeLater(() ->
		{
			java.util.Set<Integer> ids = new java.util.TreeSet<>();
			java.util.Map<String, ItemLedger> ledgers = new java.util.HashMap<>();
			for (AccountData a : accounts)
			{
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

	// Writes two files per account stamped with today's date: a timeline with one row per history
	// point (resolution raw, hour or day from its g flag) and, when ledger snapshots exist, item
	// rows of quantity × price. Quotes in item names are doubled for CSV.
	private static void writeExport(List<AccountData> accounts, java.util.Map<String, ItemLedger> ledgers, java.util.Map<Integer, String> names) throws IOException
	{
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
			if (ledger == null || ledger.snapshots.isEmpty()) continue;
			try (PrintWriter w = new PrintWriter(java.nio.file.Files.newBufferedWriter(new File(dir, base + "-items.csv").toPath(), java.nio.charset.StandardCharsets.UTF_8)))
			{
				w.println("time,epoch_ms,item_id,item_name,quantity,price,value");
				for (ItemSnapshot s : ledger.snapshots)
				{
					String time = java.time.Instant.ofEpochMilli(s.t).atZone(zone).format(iso);
					for (int i = 0; i < s.ids.length; i++)
					{
						String n = names.getOrDefault(s.ids[i], "").replace("\"", "\"\"");
						w.println(time + ',' + s.t + ',' + s.ids[i] + ",\"" + n + "\"," + s.q[i] + ',' + s.p[i] + ',' + (s.q[i] * s.p[i]));
					}
				}
			}
		}
	}

	// Falls back to a drawn icon when the resource is missing or fails to load.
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

	// 16 × 16 fallback icon: a dark rounded square with an orange border, a white letter shape and
	// an orange plus sign.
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

	// Accessors for the panel and helpers; several return null before startUp or after shutDown.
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
}
