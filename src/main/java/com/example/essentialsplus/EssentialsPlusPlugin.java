package com.example.essentialsplus;

import com.example.essentialsplus.collectionlog.CollectionLogService;
import com.example.essentialsplus.currency.CurrencyStore;
import com.example.essentialsplus.currency.CurrencyTracker;
import com.example.essentialsplus.data.Snapshot;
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
import com.example.essentialsplus.skills.SkillStore;
import com.example.essentialsplus.skills.SkillsHudOverlay;
import com.example.essentialsplus.ui.EssentialsPlusPanel;
import com.example.essentialsplus.ui.TimeFilter;
import com.example.essentialsplus.wiki.WikiApi;
import com.example.essentialsplus.wiki.WikiOverlay;
import com.example.essentialsplus.wiki.WikiWindows;
import com.google.gson.Gson;
import com.google.inject.Provides;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.widgets.Widget;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.externalplugins.ExternalPluginManager;
import net.runelite.client.game.ItemManager;
import net.runelite.client.game.LootManager;
import net.runelite.client.game.SkillIconManager;
import net.runelite.client.game.SpriteManager;
import net.runelite.client.game.chatbox.ChatboxPanelManager;
import net.runelite.client.hiscore.HiscoreResult;
import net.runelite.client.input.KeyManager;
import net.runelite.client.input.MouseManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.ui.NavigationButton;
import net.runelite.client.ui.components.colorpicker.ColorPickerManager;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.tooltip.TooltipManager;
import net.runelite.client.util.ImageUtil;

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
    // Immutable holder for one looked-up player's profile, so a reader always sees the equipment
    // snapshot, hiscores, failure flag and fetch time from the same lookup.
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

    // Immutable holder for hover stats. fetchedAt and lastAttemptAt are separate so that a failed
    // attempt can be timed for retry without changing when data was last fetched.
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

    // Bank grid geometry in pixels. Column c of a row starts at x = 51 + 48 * c, so with 8 per row
    // the last column (c = 7) is at x = 387. Row r is 36 * r lower, and each item is 32 tall,
    // which leaves a 4 pixel gap between rows.
    private static final int BANK_LAYOUT_ITEMS_PER_ROW = 8;
    private static final int BANK_LAYOUT_ITEM_START_X = 51;
    private static final int BANK_LAYOUT_ITEM_STEP_X = 48;
    private static final int BANK_LAYOUT_ITEM_STEP_Y = 36;
    private static final int BANK_LAYOUT_ITEM_HEIGHT = 32;

    private static final int DOOM_REWARD_CONTAINER = 923;

    private static final int RUNEPOUCH_RUNE_ENUM = 982;

    // Parallel to RUNE_POUCH_QUANTITIES: index i of each array describes the same pouch slot. Both
    // arrays must keep the same length and order.
    private static final int[] RUNE_POUCH_TYPES = {
            29, 1622, 1623, 14285, 15373, 15374
    };
    private static final int[] RUNE_POUCH_QUANTITIES = {
            1624, 1625, 1626, 14286, 15375, 15376
    };

    // Each source pairs a container id with a key, a display label and the wealth category its
    // items count toward.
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

    // Must hold the same three varbits listed first in WATCHED_VARBITS. cofferCache has one slot
    // per entry, so adding a varbit here also means growing that array.
    private static final Set<Integer> COFFER_VARBITS = Set.of(74, 5357, 3948);
    private static final Set<Integer> BLAST_FURNACE_VARBITS = new HashSet<>();

    // This block must stay below the declarations of WATCHED_VARBITS, BLAST_FURNACE_ITEMS and
    // BLAST_FURNACE_VARBITS. Static initializers run in source order, so moving it above them
    // would hit null fields. WATCHED_VARBITS must stay a mutable set for these add calls to work.
    static
    {
        for (int[] bf : BLAST_FURNACE_ITEMS)
        {
            WATCHED_VARBITS.add(bf[0]);
            BLAST_FURNACE_VARBITS.add(bf[0]);
        }
    }

    private static final int BLAST_FURNACE_REGION = 7757;
    private static final int COMPUTE_MIN_TICKS       = 2;
    private static final int COMPUTE_MAX_DELAY_TICKS = 5;
    private static final int COMPUTE_IDLE_TICKS      = 100;
    private static final long SAVE_INTERVAL_MS        = 60_000;
    private static final long LEDGER_SAVE_INTERVAL_MS = 5 * 60_000;
    private static final long HOUR_MS = 3_600_000;
    private static final long PLAYER_HOVER_HISCORE_TTL_MS = 5 * 60_000L;
    private static final long PLAYER_HOVER_RETRY_DELAY_MS = 60_000L;
    private static final long OFFLINE_GRACE_MS        = 10 * 60_000;
    private static final int TOP_ITEMS          = 60;
    // NumberFormat is not thread-safe, and hover text may be formatted off the client thread, so
    // each thread gets its own instance.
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
    private volatile ExecutorService wikiExecutor;
    private volatile WikiWindows wikiWindows;
    private WikiOverlay          wikiOverlay;
    private PlayerEquipmentMenuOverlay playerEquipmentMenuOverlay;
    private PlayerStatsButton    playerStatsButton;
    private PlayerHoverStatsOverlay playerHoverStatsOverlay;
    private NpcHoverStatsOverlay npcHoverStatsOverlay;
    // With access order set to true, every get moves the entry to the end, so iteration runs from
    // least to most recently used. Because get changes the order, even reads need the synchronized
    // wrapper, and iteration must hold the map's lock.
    private final Map<String, PlayerProfileView> playerProfileViews =
            java.util.Collections.synchronizedMap(new LinkedHashMap<>(16, 0.75f, true));
    private final Map<String, PlayerProgressData> playerProgressCache =
            java.util.Collections.synchronizedMap(new LinkedHashMap<>(16, 0.75f, true));
    // Access-ordered LRU cache. Once a put pushes the size past 64, the least recently used entry
    // is evicted, so the map never holds more than 64 entries.
    private final Map<String, PlayerEquipmentFeature.ProgressViewState> playerProgressViewStates =
            java.util.Collections.synchronizedMap(new LinkedHashMap<String, PlayerEquipmentFeature.ProgressViewState>(16, 0.75f, true)
    {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, PlayerEquipmentFeature.ProgressViewState> eldest)
        {
            return size() > 64;
        }
    });
    // Same LRU rule as playerProgressViewStates: at most 64 entries, and the least recently used
    // is dropped first.
    private final Map<String, PlayerHoverStatsData> playerHoverStats =
            java.util.Collections.synchronizedMap(new LinkedHashMap<String, PlayerHoverStatsData>(16, 0.75f, true)
    {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, PlayerHoverStatsData> eldest)
        {
            return size() > 64;
        }
    });
    // Tracks names with a hiscore request in flight, so that repeated hovers over the same player
    // start only one lookup at a time.
    private final Set<String> pendingPlayerHoverHiscores = Collections.synchronizedSet(new HashSet<>());
    private TimeFilter          timeFilter;
    private volatile String     skillKey;
    private boolean             xpDirty;
    private ScheduledFuture<?> skillSaveTask;
    private ScheduledFuture<?> playerHistoryPruneTask;
    private ScheduledFuture<?> trackedPlayerRefreshTask;
    // Acts as a guard so that only one tracked-player refresh runs at a time. A refresh starts
    // only if it can flip this flag from false to true.
    private final AtomicBoolean trackedPlayerRefreshRunning = new AtomicBoolean();
    private volatile long lastTrackedPlayerRefreshAt;

    private final Runnable playerStatsTimeRangeListener = this::syncPlayerStatsTimeRange;
    private String pendingCrateName;
    private int    pendingCrateTick;
    private Map<Integer, Integer> invSnapshotBeforeOpen;
    @Inject private ScheduledExecutorService executor;
    @Inject private ConfigManager configManager;
    private volatile long pinLedgerAt;
    private boolean awaitingLogin = true;
    private boolean bankSeenThisSession;

    // UI
    private EssentialsPlusPanel panel;
    private HelperSettingsWindowController helperSettingsWindowController;
    private NavigationButton navButton;
    private DistantGielinorOrbOverlay distantGielinorOrbOverlay;
    private DistantGielinorMapWindow distantGielinorMapWindow;

    // State
    private ScheduledFuture<?> reloadTask;
    private ScheduledFuture<?> revalueTask;
    private volatile String    activeKey;
    // Starts true so the first tick after startup computes values without waiting for a change.
    private boolean            dirty = true;
    private int                ticksSinceCompute;
    private int                quietTicks;
    private int                dirtyTicks;
    private boolean            urgent;

    // All start dirty so that each cache is filled on first use rather than read while still
    // empty.
    private boolean                  pouchDirty = true;
    private boolean                  coffersDirty = true;
    private boolean                  furnaceDirty = true;
    // Holds one value per entry of COFFER_VARBITS.
    private final long[]             cofferCache = new long[3];
    private Map<Integer, Long>       furnaceCache = new HashMap<>();

    // A value of -1 means no login has been seen yet.
    private int     ticksSinceLogin = -1;
    private boolean bankUpdated;
    private volatile boolean         bankOpen;
    // Keyed by widget identity rather than equals, so that every widget instance keeps its own
    // original hidden flag and position for restoring later.
    private final java.util.Map<Widget, BankWidgetState> bankItemOriginalStates = new IdentityHashMap<>();
    private boolean bankItemsHidden;
    private boolean bankMaskDirty;
    private Set<Integer> bankLayoutItemIds;
    // A value of -1 means nothing was captured before the bank mask was applied.
    private int bankScrollYBeforeMask = -1;
    private int bankScrollHeightBeforeMask = -1;
    private int bankScrollVarcBeforeMask = -1;
    private volatile boolean         justOpenedBank;
    private Map<Integer, Long>       lastInvItems;
    private final Map<String, Map<Integer, Long>> seenContainers = new ConcurrentHashMap<>();
    private Map<Integer, Long> lastWornItems;

    private final GrandExchangeTracker geTracker = new GrandExchangeTracker();
    private long lastSave;
    private long lastLedgerSave;
    private boolean unsaved;
    private final java.util.Map<String, Long> lastRevalue = new java.util.HashMap<>();

    private static final String WIKI_BOUNDS = "wikiBounds";
    private static final String WIKI_RECENT = "wikiRecent";
    private static final int WIKI_RECENT_MAX = 10;
    // The system zone is read once, when the class loads. A later change to the machine's time
    // zone is not picked up until restart.
    private static final DateTimeFormatter PLAYER_FETCHED_AT =
            DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss", Locale.ROOT)
                    .withZone(ZoneId.systemDefault());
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

    private static final String[] STAT_SKILLS = {
            "Attack", "Strength", "Defence", "Ranged", "Prayer", "Magic", "Runecraft",
            "Construction", "Hitpoints", "Agility", "Herblore", "Thieving", "Crafting", "Fletching", "Slayer",
            "Hunter", "Mining", "Smithing", "Fishing", "Cooking", "Firemaking", "Woodcutting", "Farming", "Sailing"
    };

    // Worn equipment widget id -> equipment slot index
    private static final Map<Integer, Integer> WORN_SLOT_WIDGETS = new HashMap<>();

    // Maps each widget id to its equipment slot index. Slot indices 6, 8 and 11 have no widget
    // here, so lookups for them return null.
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

    // Widget visibility and position as they were before the plugin changed them, used to restore
    // the widget.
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

    // Lets Guice inject EssentialsPlusConfig, which ConfigManager backs with a proxy over the
    // stored settings.
    @Provides
    EssentialsPlusConfig provideConfig(ConfigManager configManager)
    {
        return configManager.getConfig(EssentialsPlusConfig.class);
    }

}
