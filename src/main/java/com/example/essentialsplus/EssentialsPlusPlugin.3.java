package com.example.essentialsplus;

import com.example.essentialsplus.data.AccountData;
import com.example.essentialsplus.helpers.BabaYagaStockTracker;
import com.example.essentialsplus.helpers.ChatHelper;
import com.example.essentialsplus.helpers.GemstoneCrabHelper;
import com.example.essentialsplus.helpers.IdleNotifier;
import com.example.essentialsplus.helpers.ItemCharges;
import com.example.essentialsplus.helpers.KnownTileLifecycle;
import com.example.essentialsplus.helpers.KnownTileMemory;
import com.example.essentialsplus.helpers.KnownTileOverlay;
import com.example.essentialsplus.helpers.WorldHopTracker;
import com.example.essentialsplus.player.PlayerEquipmentFeature;
import com.example.essentialsplus.player.PlayerEquipmentMenuOverlay;
import com.example.essentialsplus.player.PlayerHoverStatsOverlay;
import com.example.essentialsplus.player.PlayerStatsButton;
import com.example.essentialsplus.ui.TimeFilter;
import com.example.essentialsplus.wiki.WikiApi;
import com.example.essentialsplus.wiki.WikiOverlay;
import com.example.essentialsplus.wiki.WikiWindow;
import com.example.essentialsplus.wiki.WikiWindows;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.Menu;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.Player;
import net.runelite.api.events.MenuOpened;
import net.runelite.api.widgets.Widget;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.config.Keybind;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.game.ItemManager;
import net.runelite.client.game.SpriteManager;
import net.runelite.client.input.KeyManager;
import net.runelite.client.input.MouseManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.components.colorpicker.ColorPickerManager;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.tooltip.TooltipManager;
import net.runelite.client.util.Text;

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
    @Inject private ItemManager itemManager;
    @Inject private PlayerEquipmentFeature playerEquipmentFeature;
    @Inject private EssentialsPlusConfig config;
    @Inject private WealthStore store;
    @Inject private OverlayManager overlayManager;
    @Inject private TooltipManager tooltipManager;
    @Inject private ItemCharges itemCharges;
    @Inject private ChatHelper chatHelper;
    @Inject private WorldHopTracker worldHopTracker;
    @Inject private KnownTileMemory knownTileMemory;
    @Inject private KnownTileOverlay knownTileOverlay;
    private KnownTileLifecycle knownTileLifecycle;
    @Inject private BabaYagaStockTracker babaYagaStockTracker;
    private BabaYagaStockWindowController babaYagaStockWindowController;
    @Inject private IdleNotifier idleNotifier;
    @Inject private GemstoneCrabHelper gemstoneCrabHelper;
    @Inject private EventBus eventBus;
    @Inject private ColorPickerManager colorPickerManager;
    @Inject private OkHttpClient okHttpClient;
    @Inject private Gson gson;
    @Inject private MouseManager mouseManager;
    @Inject private KeyManager keyManager;
    @Inject private SpriteManager spriteManager;

    private WikiApi wikiApi;
    private volatile ExecutorService wikiExecutor;
    private volatile WikiWindows wikiWindows;
    private WikiOverlay wikiOverlay;
    private PlayerEquipmentMenuOverlay playerEquipmentMenuOverlay;
    private PlayerStatsButton playerStatsButton;
    private PlayerHoverStatsOverlay playerHoverStatsOverlay;
    private TimeFilter timeFilter;
    private final Runnable playerStatsTimeRangeListener = this::syncPlayerStatsTimeRange;
    @Inject private ConfigManager configManager;
    private HelperSettingsWindowController helperSettingsWindowController;

    private volatile String activeKey;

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

    private void startWiki()
    {
        AtomicInteger threads = new AtomicInteger();
        // Three daemon worker threads serve wiki requests; being daemon threads, they never keep
        // the JVM alive if shutdown is skipped.
        wikiExecutor = Executors.newFixedThreadPool(3, r -> {
            Thread t = new Thread(r, "essentials-wiki-" + threads.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        wikiApi = new WikiApi(okHttpClient, gson);
        wikiWindows = new WikiWindows(wikiApi, wikiExecutor,
            client::getCanvasWidth, client::getCanvasHeight,
            loadWikiBounds(),
            this::saveWikiBounds,
            this::addWikiRecent, this::promptPlayerSearch, this::selectPlayerRange,
            this::togglePlayerTracking, this::showTrackedPlayers, this::openTrackedPlayer, this::untrackPlayer,
            this::handlePlayerProgressAction);
        wikiWindows.setHelperSettingsAction(this::handleHelperSettingsAction);
        // The hop request is recorded before hopping so the tracker can attribute the world change
        // to the stock list.
        wikiWindows.setHopToWorldAction((win, worldId) -> {
            if (worldHopTracker != null)
            {
                if (babaYagaStockTracker != null) {
                    babaYagaStockTracker.recordHopRequest(worldId, "stock_list");
                }
                worldHopTracker.hopToWorld(worldId);
            }
        });
        wikiWindows.setHopToNextFullestWorldAction((win) -> {
            if (babaYagaStockTracker != null && worldHopTracker != null)
            {
                BabaYagaStockTracker.NextWorldRecommendation rec = babaYagaStockTracker.getNextBestWorld(System.currentTimeMillis());
                // A null recommendation or a non-positive world id means there is nothing to hop
                // to, so the button does nothing.
                if (rec != null && rec.world > 0)
                {
                    babaYagaStockTracker.recordHopRequest(rec.world, "recommendation_button");
                    worldHopTracker.hopToWorld(rec.world);
                }
            }
        });
        wikiWindows.setSkipWorldsAndHopAction((win, count) -> {
            if (babaYagaStockTracker != null && worldHopTracker != null)
            {
                // This runs on the client thread because it reads the eligible world list and
                // refreshes the stock window, which is client state.
                clientThread.invokeLater(() -> {
                    long now = System.currentTimeMillis();
                    List<Integer> orderedWorlds = worldHopTracker.getOrderedEligibleWorldIds();
                    int targetWorld = babaYagaStockTracker.skipWorlds(count, now, orderedWorlds);
                    // A non-positive result means no world was chosen, so no hop happens, but the
                    // window is still refreshed with the new skip state.
                    if (targetWorld > 0)
                    {
                        babaYagaStockTracker.recordHopRequest(targetWorld, "manual_skip");
                        worldHopTracker.hopToWorld(targetWorld);
                    }
                    babaYagaStockWindowController.refreshNow(now);
                });
            }
        });
        // The listener is registered before the initial sync, so any later time range change also
        // reaches the player stats.
        timeFilter.addListener(playerStatsTimeRangeListener);
        syncPlayerStatsTimeRange();
        wikiOverlay = new WikiOverlay(spriteManager, wikiWindows);
        overlayManager.add(wikiOverlay);
        playerEquipmentMenuOverlay = new PlayerEquipmentMenuOverlay(client);
        overlayManager.add(playerEquipmentMenuOverlay);
        playerStatsButton = new PlayerStatsButton(client, tooltipManager, loadIcon(), this::openOwnPlayerStats);
        overlayManager.add(playerStatsButton);
        playerHoverStatsOverlay = new PlayerHoverStatsOverlay(client, keyManager,
            () -> isHelperOption("playerHoverStats"),
            () -> getHelperValue("playerHoverKey", Keybind.class, Keybind.ALT),
            this::playerHoverStatsLines,
            this::fetchPlayerHoverStats);
        // The hotkey is registered before the overlay is added, and stopWiki unregisters it before
        // removing the overlay.
        playerHoverStatsOverlay.registerHotkey();
        overlayManager.add(playerHoverStatsOverlay);
        mouseManager.registerMouseListener(wikiWindows);
        mouseManager.registerMouseWheelListener(wikiWindows);
    }

    private void stopWiki()
    {
        if (timeFilter != null)
        {
            timeFilter.removeListener(playerStatsTimeRangeListener);
        }
        // Mouse listeners are unregistered before the windows close, so no input reaches windows
        // that are being torn down.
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
            // The button is held in a local variable because the field is cleared before the
            // deferred close runs on the client thread.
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
            // shutdownNow interrupts in-flight wiki requests; this runs last so the windows and
            // overlays are gone before their executor stops.
            wikiExecutor.shutdownNow();
            wikiExecutor = null;
        }
    }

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

    public void openWikiPage(String title)
    {
        // The volatile field is read once into a local so a concurrent stopWiki cannot null it
        // between the check and the call.
        WikiWindows w = wikiWindows;
        if (w != null) w.open(title, null);
    }

    public void openWikiPageNewWindow(String title)
    {
        WikiWindows w = wikiWindows;
        if (w != null) w.openNew(title, null);
    }
    
    public String getOverviewSetting(String name)
    {
        return configManager.getConfiguration("essentialsplus", "overview." + name);
    }

    public void setOverviewSetting(String name, String value)
    {
        // A null or empty value unsets the key rather than storing an empty string.
        if (value != null && !value.isEmpty())
        {
            configManager.setConfiguration("essentialsplus", "overview." + name, value);
        }
        else
        {
            configManager.unsetConfiguration("essentialsplus", "overview." + name);
        }
    }

    public boolean isHelperOption(String key)
    {
        switch (key)
        {
            case "attackDistance": return config.attackDistance();
            case "attackTimer": return config.attackTimer();
            case "enemyAttackTimer": return config.enemyAttackTimer();
            case "enemyAttackStyle": return config.enemyAttackStyle();
            case "entityHider": return config.entityHider();
            // All three keys map to one combined setting, so the older separate item options still
            // answer through it.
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

    public boolean isItemInformationEnabled()
    {
        if (configManager != null)
        {
            Boolean val = configManager.getConfiguration("essentialsplus", "itemInformation", Boolean.class);
            // An explicit stored value always wins over the legacy keys and the config default.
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
                // Any exception from the config proxy is treated as disabled rather than
                // propagated.
                if (Boolean.TRUE.equals(config.itemInformation())) return true;
            }
            catch (Exception ignored) {}
        }
        return false;
    }

    public void setHelperOption(String key, Object value)
    {
        // A null value unsets the key, so later reads fall back to defaults or to
        // HELPER_FALLBACKS.
        if (value == null)
        {
            configManager.unsetConfiguration("essentialsplus", key);
        }
        else
        {
            configManager.setConfiguration("essentialsplus", key, value);
        }

        // Knowledge of the change is pushed straight to the lifecycle, reading the value back
        // through config so the stored result is what gets applied.
        if ("knownTileMemory".equals(key) && knownTileMemory != null)
        {
            setKnownTileMemoryEnabled(config.knownTileMemory());
        }
    }

    private synchronized void setKnownTileMemoryEnabled(boolean enabled)
    {
        // The lifecycle is built lazily on first use; the method is synchronized so concurrent
        // toggles cannot create two.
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

    // Lookup order is the key itself, then its entry in HELPER_FALLBACKS, then def; with no config
    // manager def is returned at once.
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

    private static final Map<String, String> HELPER_FALLBACKS;

    /** Canonical item id, or the id itself when no item manager is available. */
    public int canonicalize(int id)
    {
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
        itemId = canonicalize(itemId);
        // 95 is the bank item container
        ItemContainer liveBank = client != null ? client.getItemContainer(95) : null;
        // The live bank wins whenever it is loaded, because the persisted copy may be stale; only
        // when the container is absent does the persisted snapshot get used.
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
        AccountData acc = (activeKey != null && store != null) ? store.get(activeKey) : null;
        // Returning -1 here, rather than 0, lets callers tell "no bank ever recorded" apart from
        // "bank recorded and the item is absent".
        if (acc == null || !acc.bankKnown)
        {
            return -1;
        }
        Map<Integer, Long> bank = acc.containers.get("bank");
        // A known bank with no entries means the item is known to be absent, so this returns 0
        // rather than -1.
        if (bank == null || bank.isEmpty())
        {
            return 0;
        }
        long total = 0;
        for (Map.Entry<Integer, Long> entry : bank.entrySet())
        {
            int id = canonicalize(entry.getKey());
            // Null or non-positive stored quantities are ignored so a bad entry cannot lower the
            // total.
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
        // A loaded bank container counts as known even before anything about it has been
        // persisted.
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
        // Unlike getBankedQuantity, this does not guard against a null store.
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
        Menu menu = client.getMenu();
        MenuEntry[] entries = menu.getMenuEntries();
        addOwnPlayerStatsMenuEntry(menu, entries);
        addPlayerEquipmentMenuEntry(menu, entries);
        // The stats entries are added before this check so they appear even when the wiki menu
        // option is off or the wiki windows are not running.
        if (!config.wikiMenuOption() || wikiWindows == null) return;

        List<WikiTarget> targets = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        // Entries are walked from last to first and deduplicated by type and id (or by page name
        // when there is no type), so each target gets at most one "Wiki" option even if it appears
        // in several entries.
        for (int i = entries.length - 1; i >= 0; i--)
        {
            MenuEntry entry = entries[i];
            WikiTarget target = widgetWikiTarget(entry);
            if (target == null && "Examine".equalsIgnoreCase(Text.removeTags(entry.getOption())))
            {
                target = wikiTarget(entry);
            }
            // The key only needs to be unique per target, so a page-only target and a typed target
            // with the same name can both be listed.
            if (target != null && seen.add(target.type == null ? "page:" + target.name : target.type + ":" + target.id))
            {
                targets.add(target);
            }
        }
        // Inserting at index 1, or 0 for an empty menu, places the new entries next to the top
        // option instead of at the bottom; each entry created at the same index pushes the earlier
        // ones down.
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

    private void addOwnPlayerStatsMenuEntry(Menu menu, MenuEntry[] entries)
    {
        // Packed widget id: group 320, child 25
        Widget total = client.getWidget(20971545);
        Player player = client.getLocalPlayer();
        // The entry is only offered while logged in and while the mouse is over the visible total
        // level widget, so it does not show in unrelated menus.
        if (client.getGameState() != GameState.LOGGED_IN || player == null || player.getName() == null
            || total == null || total.isHidden()
            || !total.contains(client.getMouseCanvasPosition()))
        {
            return;
        }
        // Skips adding when a "My stats" option already exists, so opening the menu twice over the
        // same spot does not duplicate it.
        for (MenuEntry entry : entries)
        {
            if ("My stats".equals(Text.removeTags(entry.getOption()).trim()))
            {
                return;
            }
        }
        // The leading spaces in the option text are part of the label, and the check above trims
        // before comparing, so both forms match.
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

    private void addPlayerEquipmentMenuEntry(Menu menu, MenuEntry[] entries)
    {
        Player local = client.getLocalPlayer();
        Map<String, Player> targets = new LinkedHashMap<>();
        for (MenuEntry entry : entries)
        {
            Player candidate = entry.getPlayer();
            // The local player is excluded by reference here and by id or case-insensitive name
            // below, because a menu entry's Player object may not be the same instance as the
            // local one.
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
                // Names are keyed in lower case and only the first player per name is kept, so
                // several entries for one player give a single "Stats" option; the linked map
                // keeps menu order.
                targets.putIfAbsent(name.toLowerCase(Locale.ROOT), candidate);
            }
        }
        if (targets.isEmpty())
        {
            return;
        }

        Set<String> existingEquipmentEntries = new HashSet<>();
        for (MenuEntry entry : entries)
        {
            // Existing "Stats" options are collected by lower-cased target so a player who already
            // has one is not given another.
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
            // Recording the new target guards against adding a second entry for the same name
            // within this loop.
            existingEquipmentEntries.add(target.getKey());
        }
    }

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

}
