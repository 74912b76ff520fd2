package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusPlugin;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.GameState;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.Tile;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.game.ItemManager;

/**
 * Blast Furnace (region 7757) state: tracked furnace objects, furnace varbits, coffer,
 * ore/coal stock in inventory and bank, and target bar selection for the smelting helper.
 */
@Singleton
public class BlastFurnace {
    public static final int REGION_ID = 7757;

    /**
     * Each bar's ore ids and ore amounts line up by index. estimate() stops at the shorter of the
     * two arrays.
     */
    public enum BarType {
        BRONZE("Bronze", 2349, 941, 0, new int[]{436, 438}, new int[]{1, 1}),
        IRON("Iron", 2351, 942, 0, new int[]{440}, new int[]{1}),
        STEEL("Steel", 2353, 943, 1, new int[]{440}, new int[]{1}),
        SILVER("Silver", 2355, 948, 0, new int[]{442}, new int[]{1}),
        GOLD("Gold", 2357, 947, 0, new int[]{444}, new int[]{1}),
        MITHRIL("Mithril", 2359, 944, 2, new int[]{447}, new int[]{1}),
        ADAMANTITE("Adamantite", 2361, 945, 3, new int[]{449}, new int[]{1}),
        RUNITE("Runite", 2363, 946, 4, new int[]{451}, new int[]{1}),
        LEAD("Lead", 32889, 18169, 0, new int[]{31716}, new int[]{2}),
        CUPRONICKEL("Cupronickel", 32892, 18170, 0,
                new int[]{436, 31719}, new int[]{2, 1});

        private final String label;
        private final int barItemId;
        private final int barVarbit;
        private final int coalPerBar;
        private final int[] oreItemIds;
        private final int[] oreAmounts;

        BarType(String label, int barItemId, int barVarbit, int coalPerBar, int[] oreItemIds, int[] oreAmounts) {
            this.label = label;
            this.barItemId = barItemId;
            this.barVarbit = barVarbit;
            this.coalPerBar = coalPerBar;
            this.oreItemIds = oreItemIds;
            this.oreAmounts = oreAmounts;
        }

        public String getLabel() { return label; }
        public int getBarItemId() { return barItemId; }
        public int getBarVarbit() { return barVarbit; }
        /** Coal needed per bar (0 for bars that need none). */
        public int getCoalPerBar() { return coalPerBar; }
        public int[] getOreItemIds() { return oreItemIds; }
        public int[] getOreAmounts() { return oreAmounts; }
    }

    /**
     * An immutable snapshot of one type's makeable bar count. It is built only in this class.
     */
    public static final class Estimate {
        public final BarType type;
        public final int bars;
        /** True if coal, not ore, limits the bar count. */
        public final boolean coalLimited;

        Estimate(BarType type, int bars, boolean coalLimited) {
            this.type = type;
            this.bars = bars;
            this.coalLimited = coalLimited;
        }
    }

    /**
     * Coffer rate: 72,000 GP per hour.
     */
    public static final double COFFER_GP_PER_HOUR = 72_000.0;

    /** Ore, alloy and coal item ids used by the Blast Furnace. */
    private static final Set<Integer> ORE_IDS = new HashSet<>();
    /** Bar item id → BarType. */
    private static final Map<Integer, BarType> BAR_TYPES = new LinkedHashMap<>();
    static {
        // Coal
        ORE_IDS.add(453);
        // Built once at class load from the enum, so bar ids and ore ids stay in step with
        // BarType. Copper (436) is shared by Bronze and Cupronickel and is stored once in the set.
        for (BarType bt : BarType.values()) {
            BAR_TYPES.put(bt.getBarItemId(), bt);
            for (int oreId : bt.getOreItemIds()) ORE_IDS.add(oreId);
        }
    }

    private final Client client;
    private final ItemManager itemManager;
    private final EssentialsPlusPlugin plugin;
    private final ItemCharges itemCharges;

    private GameObject conveyorBelt;
    private GameObject barDispenser;
    private GameObject bankChest;
    /** Tick the scene was last scanned for the furnace objects — re-scan at most once per tick. */
    private int scannedTick = -1;

    /** Per-tick memo of {@link #remainingBars()}/{@link #markableOres()}; cleared on every tick
     *  and item container change. */
    private java.util.List<Estimate> remainingCache;
    private java.util.Set<Integer> markableCache;

    // ---- Smelting cycle (detected by inventory tracking, not chat messages) ----
    /** Primary ore count in inventory at last game tick. */
    private int lastPrimaryOreCount = 0;
    /** Tick count when ores were last deposited into the furnace (-100 = never). */
    private int oresSmeltingTick = -100;
    /** True from the tick ores disappear from inventory until bars appear in the inventory or
     *  20 ticks pass. */
    private boolean oresSmelting = false;

    @Inject
    public BlastFurnace(Client client, ItemManager itemManager,
                        EssentialsPlusPlugin plugin, ItemCharges itemCharges) {
        this.client = client;
        this.itemManager = itemManager;
        this.plugin = plugin;
        this.itemCharges = itemCharges;
    }

    @Subscribe
    public void onGameObjectSpawned(GameObjectSpawned event) {
        GameObject obj = event.getGameObject();
        if (obj == null) return;
        switch (obj.getId()) {
            case 9100:
                conveyorBelt = obj;
                break;
            case 9092:
                barDispenser = obj;
                break;
            case 26707:
                bankChest = obj;
                break;
        }
    }

    @Subscribe
    public void onGameObjectDespawned(GameObjectDespawned event) {
        GameObject obj = event.getGameObject();
        if (obj == null) return;
        // References are cleared by identity or by id, so a despawn of any object with a tracked
        // id drops the reference, even if it is a different instance.
        if (obj == conveyorBelt || obj.getId() == 9100) conveyorBelt = null;
        if (obj == barDispenser || obj.getId() == 9092) barDispenser = null;
        if (obj == bankChest    || obj.getId() == 26707) bankChest    = null;
    }

    @Subscribe
    public void onGameStateChanged(GameStateChanged event) {
        // reset() runs on every LOADING state, which includes region changes. Object references
        // from the old scene are dropped, and ensureTracked() can then find them again.
        if (event.getGameState() == GameState.LOADING) reset();
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        // Clearing here means the estimates are rebuilt at most once per tick unless an item
        // container changes first.
        remainingCache = null;
        markableCache = null;
        // Bars in inventory → the cycle is complete for now.
        if (inventoryHasBars()) oresSmelting = false;
        // Safety: ores deposited but no bars ever appeared — clear so stale state can't linger.
        if (client.getTickCount() - oresSmeltingTick > 20) oresSmelting = false;
        // The ore count is refreshed every tick so a container event compares against the latest
        // inventory, not a value from an earlier trip.
        lastPrimaryOreCount = countPrimaryOresInInventory();
    }

    /**
     * Detect "ores deposited into the Blast Furnace" by watching inventory count changes:
     * all primary ores disappearing from the inventory while the bank is closed.
     */
    @Subscribe
    public void onItemContainerChanged(ItemContainerChanged event) {
        remainingCache = null;
        markableCache = null;
        // Both caches are cleared for every container, including the bank, before this filter.
        // Only inventory changes (container 93) are checked for deposits.
        if (event.getContainerId() != 93) return;
        int current = countPrimaryOresInInventory();
        // Primary ore disappeared → deposited into the furnace for smelting.
        if (lastPrimaryOreCount > 0 && current == 0) {
            // Ores leaving while the bank is open are a bank deposit, not a furnace deposit.
            if (!isBankOpen()) {
                oresSmelting = true;
                oresSmeltingTick = client.getTickCount();
            }
        }
        lastPrimaryOreCount = current;
    }

    public void reset() {
        conveyorBelt = null;
        barDispenser = null;
        bankChest = null;
        scannedTick = -1;
        remainingCache = null;
        markableCache = null;
        lastPrimaryOreCount = 0;
        oresSmeltingTick = -100;
        oresSmelting = false;
    }

    public GameObject getConveyorBelt() { return conveyorBelt; }
    public GameObject getBarDispenser() { return barDispenser; }
    public GameObject getBankChest()    { return bankChest; }

    /** True if the conveyor belt or the bar dispenser is tracked. */
    public boolean isAtBlastFurnace() {
        ensureTracked();
        return conveyorBelt != null || barDispenser != null;
    }

    private boolean inRegion() {
        Player p = client.getLocalPlayer();
        return p != null && p.getWorldLocation() != null
                && p.getWorldLocation().getRegionID() == REGION_ID;
    }

    /** Scan the current plane for the three interactive objects, at most once per tick, until all
     *  are found — covers objects that were not seen through spawn events. */
    private void ensureTracked() {
        // Once all three objects are found, no more scans are done until a despawn or reset clears
        // one of them.
        if (conveyorBelt != null && barDispenser != null && bankChest != null) return;
        int tick = client.getTickCount();
        // Scanning is throttled to once per tick. Without it, repeated isAtBlastFurnace() calls
        // would walk the whole scene many times in one frame.
        if (tick == scannedTick) return;
        scannedTick = tick;
        // Only scans inside region 7757, so objects with the same ids elsewhere are never tracked.
        if (!inRegion()) return;
        Tile[][][] tiles = client.getScene().getTiles();
        int plane = client.getPlane();
        if (tiles == null || plane < 0 || plane >= tiles.length) return;
        for (Tile[] row : tiles[plane]) {
            if (row == null) continue;
            for (Tile t : row) {
                if (t == null || t.getGameObjects() == null) continue;
                for (GameObject go : t.getGameObjects()) {
                    if (go == null) continue;
                    switch (go.getId()) {
                        case 9100:
                            // A reference that is already tracked is kept. If several objects
                            // share an id, the first one found wins.
                            if (conveyorBelt == null) conveyorBelt = go; break;
                        case 9092:
                            if (barDispenser == null) barDispenser = go; break;
                        case 26707:
                            if (bankChest == null) bankChest = go; break;
                    }
                }
            }
        }
    }

    // ---- Furnace state (varbits) ----
    public int coalInFurnace() {
        return client.getVarbitValue(949);
    }

    /** Bars physically in the furnace keyed by bar type (non-zero only). */
    public Map<BarType, Integer> barsInFurnace() {
        java.util.LinkedHashMap<BarType, Integer> out = new java.util.LinkedHashMap<>();
        for (BarType bt : BarType.values()) {
            int n = client.getVarbitValue(bt.getBarVarbit());
            if (n > 0) out.put(bt, n);
        }
        return out;
    }

    public boolean barsReady() {
        for (BarType bt : BarType.values()) {
            if (client.getVarbitValue(bt.getBarVarbit()) > 0) return true;
        }
        return false;
    }

    /**
     * GP in the coffer (varbit 5357).
     */
    public long cofferGp() {
        return client.getVarbitValue(5357);
    }

    /** Time in milliseconds the given coffer GP lasts. */
    public static long cofferMillis(long gp) {
        // Negative coffer values are treated as 0. 36,000 GP / 72,000 × 3,600,000 = 1,800,000 ms
        // (30 minutes). The result is truncated toward zero.
        return (long)(Math.max(0L, gp) / COFFER_GP_PER_HOUR * 3_600_000.0);
    }

    // ---- Inventory / bank reads ----
    public boolean inventoryHasOres() {
        return containerHas(client.getItemContainer(93), ORE_IDS);
    }

    public boolean inventoryHasBars() {
        return containerHas(client.getItemContainer(93), BAR_TYPES.keySet());
    }

    /** True when the bank interface is open (widget 786433 visible). */
    public boolean isBankOpen() {
        net.runelite.api.widgets.Widget w = client.getWidget(786433);
        return w != null && !w.isHidden();
    }

    /** True if inventory contains a Coal Bag (item id 12019 or 24480). */
    public boolean hasCoalBag() {
        net.runelite.api.ItemContainer inv = client.getItemContainer(93);
        if (inv == null) return false;
        for (net.runelite.api.Item item : inv.getItems()) {
            if (item != null && (item.getId() == 12019 || item.getId() == 24480)) return true;
        }
        return false;
    }

    /** Coal Bag capacity from item charges; 27 when item charges are unavailable. */
    public int getCoalBagCapacity() {
        // A null itemCharges means charge data is unavailable. In that case capacity defaults to
        // 27 and bagCoal() gives 0, so the bag reads as empty.
        return itemCharges == null ? 27 : itemCharges.getCoalBagCapacity();
    }

    /** True when inventory has a coal bag holding at least its capacity in tracked coal. */
    public boolean isCoalBagFull() {
        if (!hasCoalBag()) return false;
        return bagCoal() >= getCoalBagCapacity();
    }

    /**
     * True when inventory has a coal bag that can still be filled, the target bar needs coal,
     * AND the bank has coal stock.
     */
    public boolean coalBagNeedsFill() {
        if (!hasCoalBag()) return false;
        if (isCoalBagFull()) return false;
        BlastFurnace.BarType target = getTargetBarType();
        if (target == null || target.getCoalPerBar() <= 0) return false;
        // Coal stock is read from the live bank, or from the saved bank when the bank is closed.
        // The bag can therefore count as needing a fill before the bank is opened.
        return bankOreCount(453) > 0;
    }

    /** Current inventory item count is full (28 slots). */
    public boolean isInventoryFull() {
        net.runelite.api.ItemContainer inv = client.getItemContainer(93);
        if (inv == null) return false;
        int count = 0;
        for (net.runelite.api.Item item : inv.getItems()) {
            // Counts occupied slots rather than quantities, so stacked items take one slot each.
            if (item != null && item.getId() > 0 && item.getQuantity() > 0) count++;
        }
        return count >= 28;
    }

    /** Count of an item in the open bank container (canonicalised, placeholders skipped); when the
     *  bank is not open, the plugin's saved active bank is used instead. */
    public int bankOreCount(int itemId) {
        net.runelite.api.ItemContainer bank = client.getItemContainer(95);
        // A missing or empty bank container means the bank is closed. Saved counts are clamped to
        // the int range and are looked up by the exact id given, with no canonicalising.
        if (bank == null || bank.size() <= 0) {
            // Bank not open — fall back to the plugin's saved active-bank map.
            java.util.Map<Integer, Long> saved = plugin.getActiveBank();
            if (saved == null) return 0;
            Long v = saved.get(itemId);
            return v != null ? (int) Math.min(Integer.MAX_VALUE, v) : 0;
        }
        int n = 0;
        for (net.runelite.api.Item item : bank.getItems()) {
            if (item == null || item.getId() <= 0 || item.getQuantity() <= 0) continue;
            if (isPlaceholder(item.getId())) continue;
            // Bank items are canonicalised before comparing, so variants of itemId add to its
            // count. Placeholders are skipped first so they add nothing.
            int canonical = itemManager.canonicalize(item.getId());
            if (canonical == itemId) n += item.getQuantity();
        }
        return n;
    }

    // ---- Stamina potion helpers ----

    /** Stamina potion item ids in order of preference. */
    public static final int[] STAMINA_POTION_PRIORITY = {
        31647, 12631, 31644,
        31641, 31638,
        12629, 12627,
        12625
    };

    public static boolean isStaminaPotion(int itemId) {
        for (int id : STAMINA_POTION_PRIORITY) if (id == itemId) return true;
        return false;
    }

    /** True if inventory contains any stamina potion variant. */
    public boolean inventoryHasStaminaPotion() {
        net.runelite.api.ItemContainer inv = client.getItemContainer(93);
        if (inv == null) return false;
        for (net.runelite.api.Item item : inv.getItems()) {
            if (item != null && item.getId() > 0 && item.getQuantity() > 0 && isStaminaPotion(item.getId()))
                return true;
        }
        return false;
    }

    /** Best stamina potion item ID currently in INVENTORY, or -1. */
    public int getInventoryStaminaPotion() {
        net.runelite.api.ItemContainer inv = client.getItemContainer(93);
        if (inv == null) return -1;
        // The outer loop runs in priority order, so the first preferred potion found anywhere in
        // the inventory wins, not the first slot.
        for (int potId : STAMINA_POTION_PRIORITY) {
            for (net.runelite.api.Item item : inv.getItems()) {
                if (item != null && item.getId() == potId && item.getQuantity() > 0) return potId;
            }
        }
        return -1;
    }

    /** True if inventory has a vial (item id 229). */
    public boolean inventoryHasVials() {
        net.runelite.api.ItemContainer inv = client.getItemContainer(93);
        if (inv == null) return false;
        for (net.runelite.api.Item item : inv.getItems()) {
            if (item != null && item.getId() == 229 && item.getQuantity() > 0) return true;
        }
        return false;
    }

    /** Best stamina potion item ID available in BANK, or -1. */
    public int getTargetBankStaminaPotion() {
        for (int potId : STAMINA_POTION_PRIORITY) {
            if (bankOreCount(potId) > 0) return potId;
        }
        return -1;
    }

    /** Current run energy as 0–100. */
    public int getEnergy() {
        // The client reports run energy scaled by 100. Integer division truncates, so 2,999 reads
        // as 29.
        return client.getEnergy() / 100;
    }

    /** True when energy ≤30, we have a current target, and a stamina potion is available. */
    public boolean needsStamina() {
        if (getTargetBarType() == null) return false;
        // The 30 threshold is inclusive: energy of exactly 30 still needs a stamina potion.
        if (getEnergy() > 30) return false;
        if (inventoryHasStaminaPotion()) return true;
        // When the bank is closed, bank stock comes from the saved bank, so this can be true
        // before the bank opens.
        return getTargetBankStaminaPotion() != -1;
    }

    // ---- Ore tracking in furnace ----

    /** True for ore/alloy item IDs that get consumed by the BF smelting process. */
    public static boolean isPrimaryOre(int itemId) {
        return itemId == 451
            || itemId == 449
            || itemId == 447
            || itemId == 444
            || itemId == 440
            || itemId == 442
            || itemId == 436
            || itemId == 438
            || itemId == 31716
            || itemId == 31719;
    }

    /** Count of primary ores/alloys in INVENTORY (used for smelt-cycle detection). */
    public int countPrimaryOresInInventory() {
        net.runelite.api.ItemContainer inv = client.getItemContainer(93);
        if (inv == null) return 0;
        int n = 0;
        for (net.runelite.api.Item item : inv.getItems()) {
            if (item != null && item.getId() > 0 && item.getQuantity() > 0
                    && isPrimaryOre(item.getId())) n += item.getQuantity();
        }
        return n;
    }

    /**
     * Sum of the furnace's ore varbits — ore still waiting to be smelted.
     */
    public int unsmeltedOresInFurnace() {
        // Ore varbits that are still in the furnace keep the helper waiting, even after a deposit
        // older than 15 ticks.
        return client.getVarbitValue(954)
            + client.getVarbitValue(953)
            + client.getVarbitValue(952)
            + client.getVarbitValue(955)
            + client.getVarbitValue(951)
            + client.getVarbitValue(956)
            + client.getVarbitValue(959)
            + client.getVarbitValue(950)
            + client.getVarbitValue(18167)
            + client.getVarbitValue(18168);
    }

    /**
     * True while the helper is waiting for bars: bars are ready in the furnace, the furnace still
     * holds unsmelted ore, or ores were deposited no more than 15 ticks ago.
     * Any of the ten bar varbits > 0 qualifies.
     */
    public boolean isWaitingForBars() {
        if (barsReady()) return true;
        // More ore still smelting — keep waiting.
        if (unsmeltedOresInFurnace() > 0) return true;
        // There is a 15-tick window here, while onGameTick clears the flag after 20 ticks. Between
        // those two points the flag is still set but no longer counts for waiting.
        return oresSmelting && client.getTickCount() - oresSmeltingTick <= 15;
    }

    /** True if inventory holds coal. */
    public boolean inventoryHasCoal() {
        net.runelite.api.ItemContainer inv = client.getItemContainer(93);
        if (inv == null) return false;
        for (net.runelite.api.Item item : inv.getItems()) {
            if (item != null && item.getId() == 453 && item.getQuantity() > 0) return true;
        }
        return false;
    }

    /**
     * Number of inventory slots available for ore: 28 minus the slots held by items that are
     * neither bars nor ores (at least 1; 27 when the inventory is unknown).
     */
    public int getInventoryCapacityForOre() {
        net.runelite.api.ItemContainer inv = client.getItemContainer(93);
        if (inv == null) return 27;
        int used = 0;
        for (net.runelite.api.Item item : inv.getItems()) {
            if (item == null || item.getId() <= 0 || item.getQuantity() <= 0) continue;
            int id = item.getId();
            // Bars and ores don't stay in the inventory between trips, so they reserve no slot.
            if (isBar(id) || isOre(id)) continue;
            used++;
        }
        // Inventory space is floored at 1, so later math such as coal per slot never works with
        // zero slots. With 28 bars or ores in the inventory this returns 28.
        return Math.max(1, 28 - used);
    }

    /**
     * Coal needed in the furnace for one cycle of {@code type}:
     * {@code (max(0, coalPerBar - (hasCoalBag ? 1 : 0)) + 1) * max(1, oreSlots)}, or 0 for bars
     * that need no coal.
     */
    public static int getRequiredFurnaceCoal(BarType type, int oreSlots, boolean hasCoalBag) {
        if (type == null || type.getCoalPerBar() <= 0) return 0;
        int bagSlots = hasCoalBag ? 1 : 0;
        int coalPerBar = type.getCoalPerBar();
        // A carried coal bag lowers the per-slot multiplier by one, but never below 1. Iron and
        // other coal-free types return 0 before reaching this line.
        int barsPerSet = Math.max(0, coalPerBar - bagSlots) + 1; // coal multiplier per ore slot
        // oreSlots is raised to at least 1, so a zero or negative slot count still asks for one
        // set of coal.
        return barsPerSet * Math.max(1, oreSlots);
    }

    /**
     * Live-inventory convenience wrapper around
     * {@link #getRequiredFurnaceCoal(BarType, int, boolean)}.
     */
    public int getRequiredFurnaceCoal(BarType type) {
        return getRequiredFurnaceCoal(type, getInventoryCapacityForOre(), hasCoalBag());
    }

    /** Primary ore/raw item ID for a given bar type (used to count inventory ores). */
    public static int getPrimaryOre(BarType type) {
        if (type == null) return -1;
        switch (type) {
            case BRONZE:      return 436;
            case IRON:        return 440;
            case STEEL:       return 440;
            case SILVER:      return 442;
            case GOLD:        return 444;
            case MITHRIL:     return 447;
            case ADAMANTITE:  return 449;
            case RUNITE:      return 451;
            case LEAD:        return 31716;
            case CUPRONICKEL: return 436;
            // Every enum constant has its own case above. This default is only reached for
            // constants added later without a case.
            default:          return type.getOreItemIds().length > 0 ? type.getOreItemIds()[0] : -1;
        }
    }

    /** Ore needed in the bank before a bar type is chosen. */
    public static final int MIN_ORE_BATCH = 27;

    /**
     * Single source of truth for target bar selection. Tries the highest bar the player has the
     * Smithing level for and has a full ore batch ({@link #MIN_ORE_BATCH}) — or both ore types for
     * Bronze — in the bank. Falls back level by level.
     *
     * @param level     Smithing level (0 is treated as meeting every requirement)
     * @param bankStock bank quantity lookup (canonicalized ore id → qty)
     */
    public static BarType pickTargetBarType(int level, java.util.function.ToIntFunction<Integer> bankStock) {
        // A level of 0 meets every requirement. getRealSkillLevel may report 0 before skills are
        // loaded, and this keeps selection working in that case.
        if ((level >= 85 || level == 0) && bankStock.applyAsInt(451) >= MIN_ORE_BATCH) return BarType.RUNITE;
        if ((level >= 70 || level == 0) && bankStock.applyAsInt(449) >= MIN_ORE_BATCH) return BarType.ADAMANTITE;
        if ((level >= 50 || level == 0) && bankStock.applyAsInt(447) >= MIN_ORE_BATCH) return BarType.MITHRIL;
        if ((level >= 40 || level == 0) && bankStock.applyAsInt(444) >= MIN_ORE_BATCH) return BarType.GOLD;
        // Steel is checked before Iron and both use ore 440. Iron is reached only when the level
        // is between 15 and 29, or when there is not a full batch of ore 440 at all.
        if ((level >= 30 || level == 0) && bankStock.applyAsInt(440) >= MIN_ORE_BATCH) return BarType.STEEL;
        if ((level >= 20 || level == 0) && bankStock.applyAsInt(442) >= MIN_ORE_BATCH) return BarType.SILVER;
        if ((level >= 15 || level == 0) && bankStock.applyAsInt(440) >= MIN_ORE_BATCH) return BarType.IRON;
        // Bronze needs copper + tin — both must have a full batch.
        if (bankStock.applyAsInt(436) >= MIN_ORE_BATCH
                && bankStock.applyAsInt(438) >= MIN_ORE_BATCH) return BarType.BRONZE;
        // Fallback ignoring the level: highest bar whose ores all have a full batch.
        final BarType[] fallback = {BarType.RUNITE, BarType.ADAMANTITE, BarType.MITHRIL, BarType.GOLD, BarType.STEEL, BarType.SILVER, BarType.IRON, BarType.BRONZE};
        // The fallback ignores the level: a player with a low level but enough ore still gets the
        // highest type with a full batch. Lead and Cupronickel are never picked by this method.
        for (BarType bt : fallback) {
            boolean allPresent = true;
            for (int oreId : bt.getOreItemIds()) {
                if (bankStock.applyAsInt(oreId) < MIN_ORE_BATCH) { allPresent = false; break; }
            }
            // The length check stops a type with no ore ids from passing allPresent without
            // checking anything.
            if (allPresent && bt.getOreItemIds().length > 0) return bt;
        }
        return null;
    }

    /**
     * The bar type to smelt next, or null if the bank lacks a full ore batch for every bar.
     */
    public BarType getTargetBarType() {
        int level = client.getRealSkillLevel(Skill.SMITHING);
        return pickTargetBarType(level, this::bankOreCount);
    }

    public int getTargetBankOre() {
        int level = client.getRealSkillLevel(Skill.SMITHING);
        return pickTargetBankOre(level, coalInFurnace(), getInventoryCapacityForOre(),
            hasCoalBag(), this::bankOreCount);
    }

    /**
     * Which item to withdraw from the bank next for the current target bar type, or -1 without a
     * target. Coal is chosen while the furnace holds less than the required coal and the bank has
     * coal; otherwise the target's primary ore.
     *
     * @param level          real Smithing level
     * @param coalInFurnace  current furnace coal varbit value
     * @param oreSlots       inventory slots available for ore
     * @param hasCoalBag     whether a coal bag is carried
     * @param bankStock      bank quantity lookup (canonicalized ore id → qty)
     */
    public static int pickTargetBankOre(int level, int coalInFurnace, int oreSlots,
                                        boolean hasCoalBag, java.util.function.ToIntFunction<Integer> bankStock) {
        BarType target = pickTargetBarType(level, bankStock);
        if (target == null) return -1;
        // With 27 ore slots, Mithril and no coal bag: (2 + 1) × 27 = 81 coal. With a coal bag: (1
        // + 1) × 27 = 54.
        int required = getRequiredFurnaceCoal(target, oreSlots, hasCoalBag);
        // Coal is fetched only while the furnace is short and the bank has coal. With no bank coal
        // this falls through to the primary ore, so the ore trip still happens.
        if (required > 0 && coalInFurnace < required && bankStock.applyAsInt(453) > 0) {
            return 453;
        }
        return getPrimaryOre(target);
    }

    /** True if the coal bag holds at least 1 tracked coal. */
    public boolean bagHasCoal() { return bagCoal() > 0; }

    /** Coal currently held in the coal bag, as tracked by item charges. */
    private int bagCoal() {
        return itemCharges == null ? 0 : itemCharges.getTrackedCount("coal_bag");
    }

    // ---- Remaining bar estimates ----------

    /** Ore + alloy counts the player can actually feed the furnace: inventory plus, while the bank
     *  is open, the live bank container (falling back to the saved active-bank map while the bank
     *  UI is closed). Canonicalised item ids. */
    public java.util.Map<Integer, Integer> availableOres() {
        java.util.Map<Integer, Integer> out = new java.util.HashMap<>();
        countOres(out, client.getItemContainer(93), true);
        net.runelite.api.ItemContainer bank = client.getItemContainer(95);
        // An empty or missing bank container means the bank UI is closed, so the saved map stands
        // in. The live bank and the saved map are never added together.
        if (bank != null && bank.size() > 0) {
            countOres(out, bank, true);
        } else {
            java.util.Map<Integer, Long> saved = plugin.getActiveBank();
            if (saved != null) {
                for (java.util.Map.Entry<Integer, Long> e : saved.entrySet()) {
                    int id = itemManager.canonicalize(e.getKey());
                    // Saved bank entries are canonicalised and filtered to ore and coal ids. Null
                    // or non-positive quantities are dropped. Values above Integer.MAX_VALUE are
                    // clamped before merging.
                    if (id > 0 && ORE_IDS.contains(id) && e.getValue() != null && e.getValue() > 0) {
                        out.merge(id, (int) Math.min(Integer.MAX_VALUE, e.getValue()), Integer::sum);
                    }
                }
            }
        }
        return out;
    }

    /**
     * Bars still makeable from materials at hand, per type, best-first — each type computed
     * independently. Bars = min over the type's ore set of floor(ore/amount), then capped by
     * coal / {@link BarType#getCoalPerBar()}. Coal includes the coal bag's tracked contents.
     */
    public java.util.List<Estimate> remainingBars() {
        // The memo is cleared on every game tick and every container change. Within one tick,
        // repeated calls return the same list instance.
        if (remainingCache == null) {
            java.util.Map<Integer, Integer> stock = availableOres();
            // Coal held in the bag counts as usable coal, so the coal limit covers both loose coal
            // and bagged coal.
            remainingCache = estimates(stock, stock.getOrDefault(453, 0) + bagCoal());
        }
        return remainingCache;
    }

    /** Item ids worth marking: every ore of a type that can still make bars, plus coal while any
     *  coal-burning type can. Memoised per tick alongside remainingBars(). */
    public java.util.Set<Integer> markableOres() {
        if (markableCache == null) {
            Set<Integer> out = new HashSet<>();
            for (Estimate e : remainingBars()) {
                if (e.bars <= 0) continue;
                for (int ore : e.type.getOreItemIds()) out.add(ore);
                if (e.type.getCoalPerBar() > 0) out.add(453);
            }
            markableCache = out;
        }
        return markableCache;
    }

    public static boolean isOre(int itemId) { return ORE_IDS.contains(itemId); }
    public static boolean isBar(int itemId) { return BAR_TYPES.containsKey(itemId); }
    public static BarType barTypeOf(int itemId) { return BAR_TYPES.get(itemId); }

    private static java.util.List<Estimate> estimates(java.util.Map<Integer, Integer> ores, int coal) {
        java.util.List<Estimate> out = new java.util.ArrayList<>();
        for (BarType bt : BarType.values()) {
            Estimate e = estimate(bt, ores, coal);
            // Types that can make nothing are left out, so callers such as markableOres() only see
            // types that can still produce bars.
            if (e.bars > 0) out.add(e);
        }
        // The sort puts the most bars first. Java's list sort is stable, so types with equal
        // counts keep their enum order.
        out.sort((a, b) -> Integer.compare(b.bars, a.bars));
        return out;
    }

    /** Per-type estimate of makeable bars from the given ore counts and coal. */
    public static Estimate estimate(BarType type, java.util.Map<Integer, Integer> ores, int coal) {
        int[] ids = type.getOreItemIds();
        int[] amounts = type.getOreAmounts();
        int bars = Integer.MAX_VALUE;
        for (int i = 0; i < ids.length && i < amounts.length; i++) {
            // The max(1, ...) guard stops a zero amount from dividing by zero. Cupronickel with 7
            // of ore 436, 5 of ore 31719 and amounts {2, 1} gives min(7/2, 5/1) = 3 bars.
            bars = Math.min(bars, ores.getOrDefault(ids[i], 0) / Math.max(1, amounts[i]));
        }
        boolean coalLimited = false;
        if (type.getCoalPerBar() > 0) {
            // Integer division, so Steel (1 coal per bar) with 5 coal gives 5, and Mithril (2 per
            // bar) with 5 coal gives 2.
            int coalBound = coal / type.getCoalPerBar();
            // Set before the cap is applied, so it is true only when coal, not ore, gave the lower
            // bound. When both limits are equal, ore is reported as the limit.
            coalLimited = coalBound < bars;
            bars = Math.min(bars, coalBound);
        }
        // A type with no ore entries leaves bars at Integer.MAX_VALUE; this line turns that into 0
        // so it is never reported as makeable.
        if (bars == Integer.MAX_VALUE || bars < 0) bars = 0;
        return new Estimate(type, bars, coalLimited);
    }

    private void countOres(java.util.Map<Integer, Integer> out, net.runelite.api.ItemContainer c, boolean canonicalize) {
        if (c == null) return;
        for (net.runelite.api.Item item : c.getItems()) {
            if (item == null || item.getId() <= 0 || item.getQuantity() <= 0) continue;
            int id = item.getId();
            if (!ORE_IDS.contains(id)) {
                // Placeholders are skipped before canonicalising, so a bank placeholder never
                // counts as stock even when it maps to an ore id.
                if (isPlaceholder(id)) continue;
                // Ores are matched on their raw id first; only other ids are canonicalised, so
                // noted or variant forms of an ore are counted under its base id.
                id = canonicalize ? itemManager.canonicalize(id) : id;
                if (!ORE_IDS.contains(id)) continue;
            }
            out.merge(id, item.getQuantity(), Integer::sum);
        }
    }

    private boolean isPlaceholder(int itemId) {
        net.runelite.api.ItemComposition comp = itemManager.getItemComposition(itemId);
        return comp != null && comp.getPlaceholderTemplateId() != -1;
    }

    private static boolean containerHas(net.runelite.api.ItemContainer c, Set<Integer> ids) {
        if (c == null) return false;
        for (net.runelite.api.Item item : c.getItems()) {
            if (item != null && item.getId() > 0 && item.getQuantity() > 0 && ids.contains(item.getId())) return true;
        }
        return false;
    }
}
