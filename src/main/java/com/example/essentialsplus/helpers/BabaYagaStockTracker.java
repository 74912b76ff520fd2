/*
 * Keeps a per-world record of soul and astral rune stock in the shop interface and estimates
 * current stock from elapsed time. It logs each world visit, purchase and prediction to an
 * activity log and saves the stock history to a JSON file. Client events drive it: world entry
 * opens a visit, shop container updates record observations and feed the first inspection of each
 * visit to BabaYagaPrediction, and buy clicks followed by inventory changes count purchases.
 * Public entry points are synchronized, and the private helpers assume that lock is already held.
 * Recommendations come from the active prediction plan when one applies and from the estimated
 * stock history otherwise.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;
import com.google.gson.Gson;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.LongSupplier;
import java.util.function.Supplier;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.api.events.MenuOptionClicked;
import net.runelite.api.events.WidgetClosed;
import net.runelite.api.widgets.Widget;
import net.runelite.client.eventbus.Subscribe;

@Singleton
public class BabaYagaStockTracker
{
    public static final String WINDOW_KEY = "baba-yaga-stock";

    public static final String ANALYTICS_WINDOW_KEY = "baba-yaga-prediction-analytics";
    /**
     * Upper bound for every stored, estimated and shop-read count.
     */
    static final int MAX_STOCK = 250;
    /**
     * estimated adds one soul rune per full 6,000 ms since the observation.
     */
    static final long SOUL_RESTOCK_MILLIS = 6_000L;
    /**
     * estimated adds one astral rune per full 9,000 ms since the observation.
     */
    static final long ASTRAL_RESTOCK_MILLIS = 9_000L;
    /**
     * A purchase attempt settles once this long has passed since its last buy click.
     */
    private static final long PURCHASE_WINDOW_MILLIS = 5_000L;
    /**
     * Container ids whose updates are read as shop stock; any other id except the inventory (93)
     * is ignored.
     */
    private static final Set<Integer> BABA_YAGA_CONTAINERS = Set.of(
            418,
            419,
            608,
            609,
            707,
            708,
            709,
            710
    );

    private final Client client;
    private final EssentialsPlusConfig config;
    private final BabaYagaStockPersistence stockPersistence;
    private final BabaYagaActivityLog activityLog;
    private final LongSupplier clock;
    private final BabaYagaPrediction prediction = new BabaYagaPrediction();
    /**
     * Stock history keyed by world id; this is the map that gets saved and reloaded.
     */
    private final Map<Integer, WorldStock> worlds = new HashMap<>();
    /**
     * Open purchase attempts keyed by item id, so each rune has at most one attempt.
     */
    private final Map<Integer, PurchaseAttempt> purchases = new HashMap<>();
    private Supplier<List<Integer>> eligibleWorldsSupplier = Collections::emptyList;
    private Supplier<Set<Integer>> worldsMissingSkillTotalSupplier = Collections::emptySet;
    private BiConsumer<NextWorldRecommendation, String> predictionListener;
    private Runnable shopOpenedListener = () -> {};
    /**
     * World of the current visit, or -1 when no visit is open; finishVisit returns early on -1.
     */
    private int lastVisitedWorld = -1;
    /**
     * World where the shop is known to be open, or -1; buy clicks count only while it equals the
     * current world.
     */
    private int activeShopWorld = -1;
    /**
     * True until the first shop observation of a visit; that observation alone sets the entry
     * counts and runs the prediction.
     */
    private boolean firstShopCheckPending = true;
    private long visitId;
    private long visitStartedAt;
    /**
     * Entry stock of the visit, or -1 if the shop was not inspected.
     */
    private int firstSoul = -1;
    private int firstAstral = -1;
    private long boughtSoul;
    private long boughtAstral;
    private long visitRecoveryCauseId;
    /**
     * Target of the last hop request, or -1; cleared on arrival or after 30 seconds.
     */
    private int requestedWorld = -1;
    private long requestedAt;
    /**
     * Last logged settings string, so the settings event is written only when something changes.
     */
    private String settingsSnapshot;

    /**
     * Uses the default data directory and the system clock.
     */
    @Inject
    public BabaYagaStockTracker(Client client, EssentialsPlusConfig config, Gson gson)
    {
        this(client, config, gson, BabaYagaStockPersistence.DATA_DIRECTORY, System::currentTimeMillis);
    }

    /**
     * Lets a caller supply a data directory and clock; the stock file and activity log both live
     * in that directory.
     */
    BabaYagaStockTracker(Client client, EssentialsPlusConfig config, Gson gson,
            java.nio.file.Path dataDirectory, LongSupplier clock)
    {
        this.client = client;
        this.config = config;
        this.clock = clock;
        this.stockPersistence = new BabaYagaStockPersistence(gson,
                dataDirectory.resolve("baba-yaga-stock.json"));
        this.activityLog = new BabaYagaActivityLog(gson,
                dataDirectory.resolve("baba-yaga-activity.jsonl"));
    }

    /**
     * A null supplier falls back to an empty list, which makes getOrderedWorldsList use the known
     * worlds.
     */
    public void setEligibleWorldsSupplier(Supplier<List<Integer>> supplier)
    {
        this.eligibleWorldsSupplier = supplier == null ? Collections::emptyList : supplier;
    }

    public void setWorldsMissingSkillTotalSupplier(Supplier<Set<Integer>> supplier)
    {
        this.worldsMissingSkillTotalSupplier = supplier == null ? Collections::emptySet : supplier;
    }

    /**
     * A null result from the supplier is treated as an empty set.
     */
    private Set<Integer> worldsMissingSkillTotalRequirement()
    {
        Set<Integer> missing = worldsMissingSkillTotalSupplier.get();
        return missing == null ? Collections.emptySet() : missing;
    }

    /**
     * A null listener is allowed; onItemContainerChanged checks for it before calling.
     */
    public void setPredictionListener(BiConsumer<NextWorldRecommendation, String> listener)
    {
        this.predictionListener = listener;
    }

    public void setShopOpenedListener(Runnable listener)
    {
        this.shopOpenedListener = listener == null ? () -> {} : listener;
    }

    /**
     * The list comes from the eligible worlds, or from every world in the history when none are
     * supplied. Worlds that fail the skill total are removed, and then the current world is added
     * back even if it was one of them. The list is always sorted ascending, whatever the reverse
     * setting; for example, eligible [305, 302] while logged in on 310 gives [302, 305, 310].
     */
    public synchronized List<Integer> getOrderedWorldsList()
    {
        List<Integer> eligible = eligibleWorldsSupplier.get();
        List<Integer> worldList = new ArrayList<>(
                eligible != null && !eligible.isEmpty() ? eligible : worlds.keySet());
        worldList.removeIf(worldsMissingSkillTotalRequirement()::contains);

        int currentWorld = client.getGameState() == GameState.LOGGED_IN ? client.getWorld() : -1;
        if (currentWorld > 0 && !worldList.contains(currentWorld))
        {
            worldList.add(currentWorld);
        }
        worldList.sort(Integer::compareTo);
        return worldList;
    }

    /**
     * A null result from the store keeps whatever history is already in memory. Old activity is
     * pruned, and updateSettings runs so the first settings event is written right away.
     */
    public synchronized void loadHistory()
    {
        Map<Integer, WorldStock> saved = stockPersistence.load();
        if (saved != null)
        {
            worlds.clear();
            worlds.putAll(saved);
        }
        long now = clock.getAsLong();
        activityLog.prune(now);
        logEvent(now, "session_started", client.getWorld(), "savedWorlds", worlds.size());
        updateSettings(now);
    }

    @Subscribe
    public synchronized void onItemContainerChanged(ItemContainerChanged event)
    {
        long now = clock.getAsLong();
        updateSettings(now);

        if (!config.babaYagaStockTracker()
                || client.getGameState() != GameState.LOGGED_IN
                || event.getItemContainer() == null
                || event.getItemContainer().getItems() == null)
        {
            return;
        }

        // 93 is the player inventory
        if (event.getContainerId() == 93)
        {
            // Inventory changes only settle open purchase attempts; they never touch shop stock.
            recordInventoryGains(event.getItemContainer().getItems(), now);
            return;
        }

        if (!BABA_YAGA_CONTAINERS.contains(event.getContainerId()))
        {
            return;
        }

        int activeWorld = client.getWorld();
        if (activeWorld <= 0)
        {
            return;
        }
        // A shop update can come before the tick that sees the new world, so the visit is opened
        // here as well.
        ensureVisit(activeWorld, now);
        activeShopWorld = activeWorld;

        // 566 = soul rune, 9075 = astral rune
        Item[] items = event.getItemContainer().getItems();
        int soulStock = shopCount(items, 566);
        int astralStock = shopCount(items, 9075);
        // Reads the flag before clearing it, so that only the first update of a visit counts as
        // the first inspection.
        boolean firstInspection = firstShopCheckPending;
        firstShopCheckPending = false;
        if (firstInspection)
        {
            firstSoul = soulStock;
            firstAstral = astralStock;
        }
        WorldStock stock = worlds.computeIfAbsent(activeWorld, ignored -> new WorldStock());
        // The history estimate must be taken before the observation below is overwritten, so the
        // log can compare expected and actual stock; a world with no record is expected to be at
        // MAX_STOCK.
        int historicalSoul = stock.soul == null
                ? MAX_STOCK
                : estimated(stock.soul, SOUL_RESTOCK_MILLIS, now);
        int historicalAstral = stock.astral == null
                ? MAX_STOCK
                : estimated(stock.astral, ASTRAL_RESTOCK_MILLIS, now);
        logEvent(now, "shop_observed", activeWorld,
                "firstInspection", firstInspection,
                "container", event.getContainerId(),
                "soul", soulStock,
                "astral", astralStock,
                "rawSoul", inventoryCount(items, 566),
                "rawAstral", inventoryCount(items, 9075),
                "historicalExpectedSoul", historicalSoul,
                "historicalExpectedAstral", historicalAstral);

        stock.lastVisitedAt = now;
        // A rune that is not tracked keeps its old observation, which keeps aging in estimated.
        if (config.babaYagaTrackSoul())
        {
            stock.soul = new Observation(soulStock, now);
        }
        if (config.babaYagaTrackAstral())
        {
            stock.astral = new Observation(astralStock, now);
        }

        persistLocked();
        if (firstInspection && config.babaYagaCompetitorDetection())
        {
            BabaYagaPrediction.Rules rules = predictionRules();
            // The visit is tracked when any tracked rune is below its good threshold; when all
            // tracked runes are at or above it, the listener gets null as the recommendation.
            boolean tracked = (rules.trackSoul && soulStock < rules.goodSoul())
                    || (rules.trackAstral && astralStock < rules.goodAstral());
            BabaYagaPrediction.Result result = prediction.observe(activeWorld, soulStock, astralStock, now,
                    getOrderedWorldsList(), rules, tracked);
            // Only a checked prediction in the backtrack stage passes its recovery cause id to
            // this visit's purchase and summary logs.
            visitRecoveryCauseId = result.checked != null && "backtrack".equals(result.checked.stage)
                    ? result.checked.recoveryCauseId
                    : 0L;
            logPrediction(result, activeWorld, soulStock, astralStock, now);
            if (predictionListener != null && (result.plan != null || "good_stock".equals(result.reason)))
            {
                NextWorldRecommendation planned = result.plan == null ? null
                        : recommendation(result.plan, now);
                String message = tracked
                        ? "World " + activeWorld + ": " + soulStock + " Soul / " + astralStock + " Astral. "
                                + planned.tooltip()
                        : "Good stock reached in World " + activeWorld + ". "
                                + (planned == null ? "Prediction finished."
                                : "After buying: " + planned.tooltip());
                predictionListener.accept(tracked ? planned : null, message);
            }
        }
        // Runs after every shop observation, even when competitor detection is off.
        shopOpenedListener.run();
    }

    @Subscribe
    public synchronized void onMenuOptionClicked(MenuOptionClicked event)
    {
        String option = event.getMenuOption();
        int itemId = event.getItemId();
        // Interface group 300 is the shop; items are soul (566) and astral (9075) runes
        if (!config.babaYagaStockTracker()
                || client.getGameState() != GameState.LOGGED_IN
                || activeShopWorld != client.getWorld()
                || option == null
                || !option.startsWith("Buy")
                || event.getWidgetId() >>> 16 != 300
                || (itemId != 566 && itemId != 9075))
        {
            return;
        }

        long now = clock.getAsLong();
        // Attempts that are already stale are settled first, so this click starts a fresh attempt.
        expirePurchases(now);
        ItemContainer inventory = client.getItemContainer(93);
        // Without an inventory there is no baseline to measure gains against, so the click is only
        // logged.
        if (inventory == null || inventory.getItems() == null)
        {
            logEvent(now, "buy_unmeasurable", client.getWorld(),
                    "itemId", itemId, "option", option);
            return;
        }

        PurchaseAttempt attempt = purchases.get(itemId);
        if (attempt == null)
        {
            attempt = new PurchaseAttempt(itemId, client.getWorld(), inventoryCount(inventory.getItems(), itemId));
            purchases.put(itemId, attempt);
        }
        attempt.lastRequestedAt = now;
        attempt.requests++;
        logEvent(now, "buy_requested", client.getWorld(),
                "itemId", itemId, "option", option,
                "inventoryBefore", attempt.inventory,
                "requests", attempt.requests);
    }

    @Subscribe
    public synchronized void onWidgetClosed(WidgetClosed event)
    {
        // Group 300 is the shop interface; closing it stops buy clicks from counting.
        if (event.getGroupId() == 300)
        {
            activeShopWorld = -1;
        }
    }

    @Subscribe
    public synchronized void onGameStateChanged(GameStateChanged event)
    {
        // A hop closes the visit but keeps the prediction, since the plan expects the player to
        // hop.
        if (event.getGameState() == GameState.HOPPING)
        {
            finishVisit(clock.getAsLong(), "hopping");
            return;
        }

        // Logging out or losing the connection ends both the visit and the prediction.
        if (event.getGameState() == GameState.LOGIN_SCREEN
                || event.getGameState() == GameState.CONNECTION_LOST)
        {
            long now = clock.getAsLong();
            finishVisit(now, "logout_or_connection_lost");
            resetPrediction(now, "logout_or_connection_lost");
        }
    }

    @Subscribe
    public synchronized void onGameTick(GameTick event)
    {
        long now = clock.getAsLong();
        activityLog.prune(now);
        updateSettings(now);
        expirePurchases(now);

        if (requestedWorld > 0 && now - requestedAt > 30_000L)
        {
            logEvent(now, "hop_not_observed", lastVisitedWorld,
                    "targetWorld", requestedWorld);
            requestedWorld = -1;
        }

        // While tracking is off this runs every tick, but both calls do nothing after the first
        // one, because no visit or plan is left.
        if (!config.babaYagaStockTracker())
        {
            finishVisit(now, "tracking_paused");
            resetPrediction(now, "tracking_paused");
            return;
        }
        GameState state = client.getGameState();
        if (state != GameState.LOGGED_IN)
        {
            return;
        }

        int activeWorld = client.getWorld();
        if (activeWorld > 0)
        {
            ensureVisit(activeWorld, now);
        }
        // The prediction is dropped when the eligible world order or the rules no longer match the
        // route it was built on.
        if (!prediction.matchesRoute(getOrderedWorldsList(), predictionRules()))
        {
            resetPrediction(now, "eligible_worlds_changed");
        }

        // Packed widget id: group 300, child 16
        Widget shop = client.getWidget(19660816);
        // The shop widget can go away without a close event, so the tick clears the open-shop
        // state too.
        if (shop == null || shop.isHidden())
        {
            activeShopWorld = -1;
        }
    }

    /**
     * Does nothing while the world stays the same. A new world closes the previous visit and
     * starts a new one under a new visit id, clearing entry counts, purchase totals and the
     * recovery cause. If the active plan targets a different world, the plan is dropped, and the
     * world gets a last-visit time even if its shop is never opened.
     */
    private void ensureVisit(int activeWorld, long now)
    {
        if (lastVisitedWorld == activeWorld)
        {
            return;
        }

        finishVisit(now, "world_changed");
        lastVisitedWorld = activeWorld;
        visitId++;
        visitStartedAt = now;
        firstShopCheckPending = true;
        firstSoul = firstAstral = -1;
        boughtSoul = boughtAstral = 0L;
        visitRecoveryCauseId = 0L;
        if (requestedWorld > 0)
        {
            logEvent(now, "hop_arrived", activeWorld,
                    "requestedWorld", requestedWorld,
                    "matchedRequest", activeWorld == requestedWorld,
                    "elapsedMillis", now - requestedAt);
            requestedWorld = -1;
        }
        BabaYagaPrediction.Plan planned = prediction.getPlan();
        if (planned != null && planned.world != activeWorld)
        {
            resetPrediction(now, "different_world_visited");
        }
        worlds.computeIfAbsent(activeWorld, ignored -> new WorldStock())
                .lastVisitedAt = now;
        persistLocked();
        logEvent(now, "world_entered", activeWorld);
    }

    /**
     * Settles every open purchase attempt, writes a summary with entry and last stock, and clears
     * the visit state. lastVisitedWorld is set to -1, so the next ensureVisit starts a new visit
     * even on the same world.
     */
    private void finishVisit(long now, String reason)
    {
        if (lastVisitedWorld <= 0)
        {
            return;
        }
        for (PurchaseAttempt attempt : purchases.values())
        {
            finishPurchase(attempt, now, reason);
        }
        purchases.clear();
        WorldStock stock = worlds.get(lastVisitedWorld);
        logEvent(now, "world_summary", lastVisitedWorld,
                "reason", reason,
                "durationMillis", now - visitStartedAt,
                "entrySoul", firstSoul,
                "entryAstral", firstAstral,
                "lastSoul", stock == null || stock.soul == null ? null : stock.soul.count,
                "lastAstral", stock == null || stock.astral == null ? null : stock.astral.count,
                "boughtSoul", boughtSoul,
                "boughtAstral", boughtAstral,
                "recoveryCauseId", visitRecoveryCauseId);
        lastVisitedWorld = -1;
        activeShopWorld = -1;
        firstShopCheckPending = true;
    }

    /**
     * Each attempt measures gains against its baseline, and the baseline then moves to the current
     * count even when the count dropped. For example, a baseline of 50 and a count of 60 log a
     * purchase of 10 and set the baseline to 60. A later drop to 40 logs nothing and moves the
     * baseline to 40.
     */
    private void recordInventoryGains(Item[] items, long now)
    {
        expirePurchases(now);
        for (PurchaseAttempt attempt : purchases.values())
        {
            // Attempts made on another world are not credited with this world's inventory.
            if (attempt.world != client.getWorld())
            {
                continue;
            }
            long current = inventoryCount(items, attempt.itemId);
            long gained = Math.max(0L, current - attempt.inventory);
            attempt.inventory = current;
            if (gained == 0L)
            {
                continue;
            }
            attempt.bought += gained;
            // Attempts exist only for items 566 and 9075, so anything other than 566 is astral.
            if (attempt.itemId == 566)
            {
                boughtSoul += gained;
            }
            else
            {
                boughtAstral += gained;
            }
            logEvent(now, "purchase", attempt.world,
                    "itemId", attempt.itemId,
                    "rune", attempt.itemId == 566 ? "soul" : "astral",
                    "quantity", gained,
                    "inventoryAfter", current,
                    "visitBoughtSoul", boughtSoul,
                    "visitBoughtAstral", boughtAstral,
                    "recoveryCauseId", visitRecoveryCauseId,
                    "modelVersion", 4,
                    "evidence", "inventory_increase_after_shop_buy");
        }
    }

    /**
     * Removing through the values view also removes the map entry. An attempt expires once more
     * than PURCHASE_WINDOW_MILLIS have passed since its last click, and its outcome is logged.
     */
    private void expirePurchases(long now)
    {
        purchases.values().removeIf(attempt -> {
            if (now - attempt.lastRequestedAt <= PURCHASE_WINDOW_MILLIS)
            {
                return false;
            }
            finishPurchase(attempt, now, "settled_or_timed_out");
            return true;
        });
    }

    private void finishPurchase(PurchaseAttempt attempt, long now, String reason)
    {
        logEvent(now, "buy_outcome", attempt.world,
                "itemId", attempt.itemId,
                "requests", attempt.requests,
                "quantity", attempt.bought,
                "reason", reason);
    }

    /**
     * Built from the current config each time, so prediction checks always see the latest
     * settings.
     */
    private BabaYagaPrediction.Rules predictionRules()
    {
        return new BabaYagaPrediction.Rules(
                config.babaYagaReverseWorldOrder(),
                config.babaYagaTrackSoul(),
                config.babaYagaTrackAstral(),
                config.babaYagaCompetitorSoulThreshold(),
                config.babaYagaCompetitorAstralThreshold());
    }

    /**
     * The snapshot joins every setting that affects tracking or prediction, so any change causes
     * one settings event. The first call always logs, because settingsSnapshot starts as null.
     */
    private void updateSettings(long now)
    {
        BabaYagaPrediction.Rules r = predictionRules();
        String snapshot = config.babaYagaStockTracker() + ":"
                + config.babaYagaCompetitorDetection() + ":"
                + config.babaYagaAutoOpenStockWindow() + ":"
                + r.reverse + ":" + r.trackSoul + ":" + r.trackAstral
                + ":" + r.soulThreshold + ":" + r.astralThreshold;
        if (snapshot.equals(settingsSnapshot))
        {
            return;
        }
        settingsSnapshot = snapshot;
        logEvent(now, "settings", client.getWorld(),
                "tracking", config.babaYagaStockTracker(),
                "prediction", config.babaYagaCompetitorDetection(),
                "autoHop", false,
                "autoOpen", config.babaYagaAutoOpenStockWindow(),
                "reverse", r.reverse,
                "trackSoul", r.trackSoul,
                "trackAstral", r.trackAstral,
                "missingSoulThreshold", r.soulThreshold,
                "missingAstralThreshold", r.astralThreshold,
                "goodSoul", r.goodSoul(),
                "goodAstral", r.goodAstral(),
                "targetStock", MAX_STOCK,
                "predictionTolerance", 5,
                "modelVersion", 4,
                "dynamicHops", true,
                "assumesResetAfterZero", false);
        // Reached only when a setting changed; the plan is dropped if detection is now off or the
        // route no longer matches.
        if (!config.babaYagaCompetitorDetection()
                || !prediction.matchesRoute(getOrderedWorldsList(), r))
        {
            resetPrediction(now, "settings_changed");
        }
    }

    /**
     * The old plan is read before the reset so its id can be logged; nothing is logged when reset
     * reports that no plan was active.
     */
    private void resetPrediction(long now, String reason)
    {
        BabaYagaPrediction.Plan old = prediction.getPlan();
        if (prediction.reset())
        {
            logEvent(now, "prediction_reset", lastVisitedWorld,
                    "reason", reason,
                    "predictionId", old == null ? null : old.id);
        }
    }

    private void logPrediction(BabaYagaPrediction.Result result, int world,
            int soul, int astral, long now)
    {
        if (result.checked != null)
        {
            // A rune that is not tracked counts as good; for example, with only soul tracked, 200
            // soul against a good threshold of 180 is good whatever the astral count.
            boolean observedGood = (!result.checked.rules.trackSoul || soul >= result.checked.rules.goodSoul())
                    && (!result.checked.rules.trackAstral || astral >= result.checked.rules.goodAstral());
            Boolean expectedGood = BabaYagaPrediction.expectedGoodStock(
                    result.checked.rules, result.predictedSoul, result.predictedAstral);
            logEvent(now, "prediction_checked", world,
                    "predictionId", result.checked.id,
                    "modelVersion", 4,
                    "targetWorld", result.checked.world,
                    "stage", result.checked.stage,
                    "steps", result.checked.steps,
                    "skipped", result.checked.skippedWorlds,
                    "hopDirection", result.checked.direction,
                    "recoveryCauseId", result.checked.recoveryCauseId,
                    "numerical", result.checked.hasTrend,
                    "goodStock", observedGood,
                    "expectedGoodStock", expectedGood,
                    "stockGoalMatched", expectedGood == null ? null : expectedGood == observedGood,
                    "createdAtMillis", result.checked.origin.at,
                    "elapsedMillis", now - result.checked.origin.at,
                    "trackSoul", result.checked.rules.trackSoul,
                    "trackAstral", result.checked.rules.trackAstral,
                    "predictedSoul", result.predictedSoul,
                    "predictedAstral", result.predictedAstral,
                    "actualSoul", soul,
                    "actualAstral", astral,
                    "soulError", result.predictedSoul == null ? null : soul - result.predictedSoul,
                    "astralError", result.predictedAstral == null ? null : astral - result.predictedAstral,
                    "matched", result.matched,
                    "reason", result.reason);
        }

        BabaYagaPrediction.Plan plan = result.plan;
        if (plan != null)
        {
            logEvent(now, "prediction_created", world,
                    "predictionId", plan.id,
                    "reason", result.reason,
                    "modelVersion", 4,
                    "stage", plan.stage,
                    "targetWorld", plan.world,
                    "steps", plan.steps,
                    "skipped", plan.skippedWorlds,
                    "hopDirection", plan.direction,
                    "recoveryCauseId", plan.recoveryCauseId,
                    "recoveryRemaining", plan.recoveryRemaining,
                    "frontierWorld", plan.frontierWorld,
                    "uncheckedWorlds", plan.uncheckedWorlds,
                    "sourceSoul", soul,
                    "sourceAstral", astral,
                    "predictedSoul", plan.soulKnown ? plan.soulAt(now) : null,
                    "predictedAstral", plan.astralKnown ? plan.astralAt(now) : null,
                    "soulPerWorld", plan.soulKnown ? plan.soulSlope : null,
                    "astralPerWorld", plan.astralKnown ? plan.astralSlope : null,
                    "assumesResetAfterZero", plan.assumesReset,
                    "numerical", plan.hasTrend,
                    "soulKnown", plan.soulKnown,
                    "astralKnown", plan.astralKnown,
                    "soulFloor", plan.soulFloor,
                    "astralFloor", plan.astralFloor,
                    "stepsToFull", plan.stepsToFull < Integer.MAX_VALUE - 1 ? plan.stepsToFull : null,
                    "fullWithinOneLap", plan.stepsToFull < plan.eligibleWorlds,
                    "stepsToGood", plan.stepsToGood < Integer.MAX_VALUE - 1 ? plan.stepsToGood : null,
                    "sampleCount", plan.sampleCount,
                    "sampleSpan", plan.sampleSpan,
                    "hopBudget", plan.hopBudget,
                    "soulFitError", plan.soulNoise,
                    "astralFitError", plan.astralNoise,
                    "wrapsRoute", plan.wrapsRoute,
                    "eligibleWorlds", plan.eligibleWorlds,
                    "eligibleWorldOrder", getOrderedWorldsList(),
                    "reverse", plan.rules.reverse,
                    "trackSoul", plan.rules.trackSoul,
                    "trackAstral", plan.rules.trackAstral);
        }
        else if (result.reason != null)
        {
            logEvent(now, "prediction_finished", world, "reason", result.reason);
        }
    }

    /**
     * When a plan targets another world, a hop to one of its recovery targets redirects the plan
     * and logs it as a new prediction. A hop anywhere else drops the plan. The request is then
     * remembered so ensureVisit or onGameTick can log its arrival or timeout.
     */
    public synchronized void recordHopRequest(int targetWorld, String reason)
    {
        long now = clock.getAsLong();
        BabaYagaPrediction.Plan plan = prediction.getPlan();
        if (plan != null && plan.world != targetWorld)
        {
            if (prediction.isRecoveryTarget(targetWorld))
            {
                logEvent(now, "prediction_reset", client.getWorld(),
                        "predictionId", plan.id,
                        "reason", "recovery_target_overridden");
                plan = prediction.redirectRecovery(targetWorld, client.getWorld(), now);
                // Wraps the redirected plan in a Result with no checked prediction, so
                // logPrediction writes only the creation event.
                logPrediction(new BabaYagaPrediction.Result(plan, null, null, null, null,
                        "recovery_target_selected"), client.getWorld(), plan.origin.soul, plan.origin.astral, now);
            }
            else
            {
                resetPrediction(now, "manual_hop");
                plan = null;
            }
        }
        requestedWorld = targetWorld;
        requestedAt = now;
        logEvent(now, "hop_requested", client.getWorld(),
                "targetWorld", targetWorld,
                "reason", reason,
                "predictionId", plan != null && plan.world == targetWorld ? plan.id : null);
    }

    public String renderPredictionAnalyticsHtml(long now)
    {
        return activityLog.renderAnalytics(now);
    }

    /**
     * Renders the popup HTML based on the current internal state map.
     */
    public synchronized String renderWindowHtml(long now)
    {
        int currentWorldId = client.getGameState() == GameState.LOGGED_IN ? client.getWorld() : -1;
        return BabaYagaStockWindowRenderer.render(
                new ArrayList<>(worlds.entrySet()),
                config.babaYagaReverseWorldOrder(),
                worldsMissingSkillTotalRequirement(),
                currentWorldId,
                config.babaYagaTrackAstral(),
                config.babaYagaTrackSoul(),
                config.babaYagaStockTracker(),
                getNextBestWorld(now),
                now);
    }

    public synchronized int skipWorlds(int requested, long now)
    {
        return skipWorlds(requested, now, null);
    }

    /**
     * Marks the current world and the requested number of following worlds as empty, and returns
     * the world just after them. The count is capped at the list size minus 2, so the target is
     * never the current world. For example, with [301, 302, 303, 304, 305], current 302 and 2
     * requested going forward, it marks 302, 303 and 304 and returns 305. A request for 10 marks
     * 302 through 305 and returns 301. It returns -1 for a request of 0 or less, when logged out,
     * or with fewer than two worlds.
     */
    public synchronized int skipWorlds(int requested, long now, java.util.List<Integer> orderedWorlds)
    {
        if (requested <= 0)
        {
            return -1;
        }
        // Any plan is dropped first, because a manual skip leaves its route.
        resetPrediction(now, "manual_skip");

        int currentWorldId = client.getGameState() == GameState.LOGGED_IN ? client.getWorld() : -1;
        List<Integer> eligibleWorlds = new ArrayList<>(
                orderedWorlds != null && !orderedWorlds.isEmpty()
                        ? orderedWorlds
                        : getOrderedWorldsList());
        eligibleWorlds.removeIf(worldsMissingSkillTotalRequirement()::contains);
        if (currentWorldId > 0 && !eligibleWorlds.contains(currentWorldId))
        {
            eligibleWorlds.add(currentWorldId);
        }
        eligibleWorlds.sort(Integer::compareTo);
        if (eligibleWorlds.size() < 2 || currentWorldId <= 0)
        {
            return -1;
        }

        // The current world was added above if missing, so this index is never -1.
        int currentIndex = eligibleWorlds.indexOf(currentWorldId);
        int direction = config.babaYagaReverseWorldOrder() ? -1 : 1;
        int worldsToMark = Math.min(requested, eligibleWorlds.size() - 2);
        List<Integer> markedWorlds = new ArrayList<>();

        for (int step = 0; step <= worldsToMark; step++)
        {
            // floorMod wraps both ways; going in reverse from index 0 of 5 lands on index 4.
            int index = Math.floorMod(currentIndex + direction * step, eligibleWorlds.size());
            int worldId = eligibleWorlds.get(index);
            WorldStock stock = worlds.computeIfAbsent(worldId, ignored -> new WorldStock());
            stock.lastVisitedAt = now;
            stock.soul = new Observation(0, now);
            stock.astral = new Observation(0, now);
            markedWorlds.add(worldId);
        }

        int targetIndex = Math.floorMod(currentIndex + direction * (worldsToMark + 1),
                eligibleWorlds.size());
        int targetWorld = eligibleWorlds.get(targetIndex);
        persistLocked();
        logEvent(now, "manual_skip", currentWorldId,
                "requestedSkip", requested,
                "skipped", worldsToMark,
                "targetWorld", targetWorld,
                "markedEmptyWorlds", markedWorlds,
                "reverse", direction < 0);
        return targetWorld;
    }

    /**
     * Returns the predicted next world if a prediction is active, otherwise the best world from stock history.
     */
    public synchronized NextWorldRecommendation getNextBestWorld(long now) {
        boolean trackLiveSoul = config.babaYagaTrackSoul();
        boolean trackLiveAstral = config.babaYagaTrackAstral();
        if (!trackLiveSoul && !trackLiveAstral)
        {
            return null;
        }

        int currentWorldId = client.getGameState() == GameState.LOGGED_IN
                ? client.getWorld()
                : -1;
        Set<Integer> excludedWorlds = worldsMissingSkillTotalRequirement();
        BabaYagaPrediction.Plan activePrediction = prediction.getPlan();
        if (activePrediction != null
                && config.babaYagaStockTracker()
                && config.babaYagaCompetitorDetection()
                && activePrediction.world == currentWorldId
                && firstShopCheckPending)
        {
            // On the predicted world, wait until its shop has been inspected.
            return null;
        }
        if (activePrediction != null
                && config.babaYagaStockTracker()
                && config.babaYagaCompetitorDetection()
                && activePrediction.world != currentWorldId
                && !excludedWorlds.contains(activePrediction.world)
                && prediction.matchesRoute(getOrderedWorldsList(), predictionRules()))
        {
            return recommendation(activePrediction, now);
        }

        // 1. Create a list from the map entries so we can filter and sort them
        List<Map.Entry<Integer, WorldStock>> entries = new ArrayList<>(worlds.entrySet());

        // 2. Sort based on the user's chosen direction (up or down world list)
        if (config.babaYagaReverseWorldOrder()) {
            entries.sort(Map.Entry.<Integer, WorldStock>comparingByKey().reversed());
        } else {
            entries.sort(Map.Entry.comparingByKey());
        }

        List<NextWorldRecommendation> candidates = new ArrayList<>();

        for (Map.Entry<Integer, WorldStock> entry : entries)
        {
            int worldId = entry.getKey();
            if (worldId == currentWorldId || excludedWorlds.contains(worldId))
            {
                continue;
            }
            WorldStock stock = entry.getValue();
            // Worlds that were visited but never observed have no estimate and are skipped.
            if (stock.astral == null && stock.soul == null) {
                continue;
            }

            int currentAstral = 0;
            if (trackLiveAstral && stock.astral != null) {
                currentAstral = estimated(stock.astral, ASTRAL_RESTOCK_MILLIS, now);
            }

            int currentSoul = 0;
            if (trackLiveSoul && stock.soul != null) {
                currentSoul = estimated(stock.soul, SOUL_RESTOCK_MILLIS, now);
            }

            // A rune that is not tracked counts as full and adds nothing to the score. For
            // example, estimates of 250 soul and 240 astral with both tracked give isFull false
            // and a score of 490.
            boolean hasAstral = !trackLiveAstral || currentAstral >= MAX_STOCK;
            boolean hasSoul = !trackLiveSoul || currentSoul >= MAX_STOCK;
            boolean isFull = hasAstral && hasSoul;
            int totalScore = (trackLiveAstral ? currentAstral : 0) + (trackLiveSoul ? currentSoul : 0);

            candidates.add(new NextWorldRecommendation(
                    worldId,
                    currentSoul,
                    currentAstral,
                    isFull,
                    totalScore,
                    trackLiveSoul,
                    trackLiveAstral));
        }

        return candidates.isEmpty()
                ? null
                : BabaYagaWorldRecommender.choose(
                        candidates,
                        currentWorldId,
                        config.babaYagaReverseWorldOrder());
    }

    /**
     * Turns a plan into a recommendation with stock predicted at now. Good here means at least
     * MAX_STOCK, not the competitor thresholds, and the score is always 0.
     */
    private NextWorldRecommendation recommendation(BabaYagaPrediction.Plan plan, long now)
    {
        int predictedSoul = plan.soulAt(now);
        int predictedAstral = plan.astralAt(now);
        boolean good = (!plan.rules.trackSoul || predictedSoul >= MAX_STOCK)
                && (!plan.rules.trackAstral || predictedAstral >= MAX_STOCK);
        return new NextWorldRecommendation(plan.world, predictedSoul, predictedAstral,
                good, 0, plan.rules.trackSoul, plan.rules.trackAstral,
                plan.stage, plan.skippedWorlds, plan.recoveryRemaining, plan.frontierWorld);
    }

    /**
     * Immutable snapshot of a recommended world and its estimated stock.
     */
    public static final class NextWorldRecommendation
    {
        public final int world;
        public final int soul;
        public final int astral;
        public final boolean isFull;
        public final int score;

        public final String predictionStage;
        public final int skippedWorlds;
        private final boolean trackSoul;
        private final boolean trackAstral;
        private final int recoveryRemaining;
        private final int frontierWorld;

        public NextWorldRecommendation(int world, int soul, int astral, boolean isFull, int score,
                boolean trackSoul, boolean trackAstral)
        {
            this(world, soul, astral, isFull, score, trackSoul, trackAstral, null, 0, 0, -1);
        }

        private NextWorldRecommendation(int world, int soul, int astral, boolean isFull, int score,
                boolean trackSoul, boolean trackAstral, String predictionStage, int skippedWorlds,
                int recoveryRemaining, int frontierWorld)
        {
            this.world = world;
            this.soul = soul;
            this.astral = astral;
            this.isFull = isFull;
            this.score = score;
            this.trackSoul = trackSoul;
            this.trackAstral = trackAstral;
            this.predictionStage = predictionStage;
            this.skippedWorlds = skippedWorlds;
            this.recoveryRemaining = recoveryRemaining;
            this.frontierWorld = frontierWorld;
        }

        public String stockLabel()
        {
            if (trackSoul && trackAstral)
            {
                return countLabel(soul) + "/" + countLabel(astral);
            }
            return countLabel(trackSoul ? soul : astral);
        }

        /**
         * A negative count means unknown and shows as "?"; for example, a plan with soul 120 and
         * astral -1 shows "~120/?".
         */
        private String countLabel(int count)
        {
            return (count < 0 ? "?" : (predictionStage != null ? "~" : "") + count);
        }

        /** Button text for this recommendation. */
        public String buttonLabel()
        {
            // Any stage not named here falls through to the "Probe" text with the skipped count.
            String action = predictionStage == null
                    ? (isFull ? "Hop next full: " : "Hop next best: ")
                    : "backtrack".equals(predictionStage) ? "Backcheck: "
                    : "resume".equals(predictionStage) ? "Resume: "
                    : "full".equals(predictionStage) ? "Predict full: "
                    : "target".equals(predictionStage) ? "Predict good: "
                    : "boundary".equals(predictionStage) ? "Check zero: "
                    : "search".equals(predictionStage) ? "Search " + skippedWorlds + ": "
                    : "sample".equals(predictionStage) ? "Sample next: "
                    : "Probe " + skippedWorlds + ": ";
            return action + world + " (" + stockLabel() + ")";
        }

        /** Tooltip text describing this recommendation. */
        public String tooltip()
        {
            if ("backtrack".equals(predictionStage))
            {
                return "Inspect skipped World " + world + ". " + recoveryRemaining
                        + " unvisited worlds remain after the failed prediction. Buy good stock before continuing.";
            }
            if ("resume".equals(predictionStage))
            {
                return "All skipped worlds checked. Continue in your configured direction after World "
                        + frontierWorld + ".";
            }
            if (predictionStage != null)
            {
                String predicted = trackSoul && trackAstral
                        ? countLabel(soul) + " Soul / " + countLabel(astral) + " Astral"
                        : trackSoul ? countLabel(soul) + " Soul"
                        : countLabel(astral) + " Astral";
                return "Skip " + skippedWorlds + " eligible worlds and inspect World " + world
                        + ("sample".equals(predictionStage)
                        ? ". Learning trend."
                        : ". Predicted " + predicted + ".")
                        + ("boundary".equals(predictionStage)
                        ? " Inspect the depleted boundary; stock beyond it is unknown."
                        : "");
            }
            return "Hop to World " + world + " (" + soul + " Soul, " + astral + " Astral)";
        }
    }

    /**
     * The visit is closed before the history is cleared, so its summary still shows the last
     * stock.
     */
    public synchronized void clearHistory()
    {
        long now = clock.getAsLong();
        finishVisit(now, "history_cleared");
        resetPrediction(now, "history_cleared");
        worlds.clear();
        persistLocked();
        logEvent(now, "history_cleared", client.getWorld());
    }

    /**
     * Closes the visit and prediction so their final events are logged, then saves the history.
     */
    public synchronized void saveHistory()
    {
        long now = clock.getAsLong();
        finishVisit(now, "shutdown");
        resetPrediction(now, "shutdown");
        persistLocked();
        logEvent(now, "session_finished", client.getWorld());
    }

    /**
     * Adds one unit for each whole restock interval since the observation, capped at MAX_STOCK; a
     * future timestamp counts as zero elapsed. For example, 100 soul seen 60,000 ms ago gives
     * 60,000 / 6,000 = 10 intervals, so 110.
     */
    static int estimated(Observation observation, long restockMillis, long now)
    {
        long elapsedIntervals = Math.max(0L, now - observation.observedAt) / restockMillis;
        return (int) Math.min(MAX_STOCK, observation.count + elapsedIntervals);
    }

    private static int shopCount(Item[] items, int itemId)
    {
        // Shop stacks are capped at MAX_STOCK so they match the scale of the observations.
        return (int) Math.min(MAX_STOCK, inventoryCount(items, itemId));
    }

    /**
     * Adds up every stack of the item and counts negative quantities as zero; the long total
     * avoids int overflow when stacks are summed.
     */
    private static long inventoryCount(Item[] items, int itemId)
    {
        long count = 0;
        for (Item item : items)
        {
            if (item != null && item.getId() == itemId)
            {
                count += Math.max(0, item.getQuantity());
            }
        }
        return count;
    }

    /**
     * fields must alternate key and value; every event is stamped with the current visit id as the
     * first pair.
     */
    private void logEvent(long now, String event, int world, Object... fields)
    {
        Object[] enriched = new Object[fields.length + 2];
        enriched[0] = "visit";
        enriched[1] = visitId;
        System.arraycopy(fields, 0, enriched, 2, fields.length);
        activityLog.record(now, event, world, enriched);
    }

    private void persistLocked()
    {
        stockPersistence.save(worlds);
    }

    /**
     * A null observation means the rune was never recorded for that world, not that it was empty.
     */
    static final class WorldStock
    {
        Observation astral;
        Observation soul;
        long lastVisitedAt;

        boolean isEmpty()
        {
            return astral == null && soul == null && lastVisitedAt <= 0L;
        }
    }

    static final class Observation
    {
        int count;
        long observedAt;

        /**
         * Counts are clamped to 0..MAX_STOCK, so 300 is stored as 250 and -5 as 0.
         */
        Observation(int count, long observedAt)
        {
            this.count = Math.max(0, Math.min(MAX_STOCK, count));
            this.observedAt = observedAt;
        }
    }

    /**
     * inventory is the baseline for the next gain, bought is the total credited so far, and
     * requests counts the buy clicks that share this attempt.
     */
    private static final class PurchaseAttempt
    {
        final int itemId;
        final int world;
        long inventory;
        long lastRequestedAt;
        long bought;
        int requests;

        PurchaseAttempt(int itemId, int world, long inventory)
        {
            this.itemId = itemId;
            this.world = world;
            this.inventory = inventory;
        }
    }
}
