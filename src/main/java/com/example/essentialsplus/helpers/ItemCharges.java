/*
 * Tracks and displays charge, dose and stored-item counts for items, drawing on three kinds of
 * source: live client varbits, counts cached in memory and persisted per account, and simple rules
 * applied to item names. Event subscribers (ticks, animations, menu clicks, container changes,
 * chat) update the cached counts as the player uses items. Each change is written back through
 * ItemChargePersistence under the key of the account the cache was loaded for. chargesFor turns
 * the registry definition of an item, or failing that its name, into at most two coloured text
 * values. Cached data is loaded lazily by loadAccountDataIfNecessary and cleared by reset whenever
 * the game leaves the logged-in state.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;
import com.example.essentialsplus.EssentialsPlusPlugin;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.ItemComposition;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.config.RuneScapeProfileType;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.game.ItemManager;
import net.runelite.client.util.QuantityFormatter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Single shared instance, so every subscriber and every chargesFor caller sees the same cached
 * counts, pending flags and tick counters.
 */
@Singleton
public class ItemCharges
{
    private static final Logger log = LoggerFactory.getLogger(ItemCharges.class);
    public static final String CONFIG_PREFIX = "itemCharges.";

    /**
     * Barrows armour and weapon pieces whose degradation percentage is cached in cachedBarrows and
     * per-piece combat tick counters; configKey is the per-piece name handed to persistence.
     */
    public enum BarrowsPiece
    {
        DHAROK_HELM("dharoks_helm"),
        DHAROK_BODY("dharoks_platebody"),
        DHAROK_LEGS("dharoks_platelegs"),
        DHAROK_WEAPON("dharoks_greataxe"),
        AHRIM_HOOD("ahrims_hood"),
        AHRIM_BODY("ahrims_robetop"),
        AHRIM_LEGS("ahrims_robeskirt"),
        AHRIM_WEAPON("ahrims_staff"),
        GUTHAN_HELM("guthans_helm"),
        GUTHAN_BODY("guthans_platebody"),
        GUTHAN_LEGS("guthans_chainskirt"),
        GUTHAN_WEAPON("guthans_warspear"),
        KARIL_COIF("karils_coif"),
        KARIL_BODY("karils_leathertop"),
        KARIL_LEGS("karils_leatherskirt"),
        KARIL_WEAPON("karils_crossbow"),
        TORAG_HELM("torags_helm"),
        TORAG_BODY("torags_platebody"),
        TORAG_LEGS("torags_platelegs"),
        TORAG_WEAPON("torags_hammers"),
        VERAC_HELM("veracs_helm"),
        VERAC_BODY("veracs_brassard"),
        VERAC_LEGS("veracs_plateskirt"),
        VERAC_WEAPON("veracs_flail");

        private final String configKey;
        BarrowsPiece(String configKey) { this.configKey = configKey; }
        public String getConfigKey() { return configKey; }
    }

    /**
     * Moon armour pieces whose remaining charges are cached in cachedMoons; chargesFor shows them
     * as a percentage of 3000.
     */
    public enum MoonPiece
    {
        BLOOD_CHEST("blood_moon_chestplate"),
        BLOOD_HELM("blood_moon_helm"),
        BLOOD_LEGS("blood_moon_tassets"),
        BLUE_CHEST("blue_moon_chestplate"),
        BLUE_HELM("blue_moon_helm"),
        BLUE_LEGS("blue_moon_tassets"),
        ECLIPSE_CHEST("eclipse_moon_chestplate"),
        ECLIPSE_HELM("eclipse_moon_helm"),
        ECLIPSE_LEGS("eclipse_moon_tassets");

        private final String configKey;
        MoonPiece(String configKey) { this.configKey = configKey; }
        public String getConfigKey() { return configKey; }
    }

    /**
     * One rendered value: the text to draw and its colour. chargesFor returns up to two of these,
     * such as darts then scales for a blowpipe.
     */
    public static class ChargeValue
    {
        private final String text;
        private final Color color;
        public ChargeValue(String text, Color color) { this.text = text; this.color = color; }
        public String getText() { return text; }
        public Color getColor() { return color; }
    }

    /**
     * Matches a parenthesised number at the very end of a name, allowing letters or spaces before
     * the digits; for "Prayer potion(3)" group 2 is "3". The lazy letter group keeps the digits in
     * group 2.
     */
    private static final Pattern NUMBER_IN_PARENS_PATTERN = Pattern.compile("\\(([a-zA-Z\\s]*?)(\\d+)\\)$");

    /**
     * True when the item name, lower-cased, contains "smithing cape" or is exactly "max cape";
     * returns false for non-positive IDs, a missing ItemManager or an item without a name.
     */
    private boolean isSmithingOrMaxCape(int itemId) {
        if (itemId <= 0 || itemManager == null) return false;
        net.runelite.api.ItemComposition comp = itemManager.getItemComposition(itemId);
        if (comp == null || comp.getName() == null) return false;
        String name = comp.getName().toLowerCase(java.util.Locale.ENGLISH);
        return name.contains("smithing cape") || name.equals("max cape");
    }

    /**
     * Returns 36 when a matching cape is worn in the cape slot or carried anywhere in the
     * inventory, otherwise 27; the onItemContainerChanged fill logic uses it to cap how much coal
     * is added to the bag.
     */
    public int getCoalBagCapacity()
    {
        // 94 = equipment container
        net.runelite.api.ItemContainer worn = client.getItemContainer(94);
        // Worn container is checked first because the cape slot is a single lookup; the inventory
        // scan is only reached when it does not match.
        if (worn != null) {
            net.runelite.api.Item cape = worn.getItem(net.runelite.api.EquipmentInventorySlot.CAPE.getSlotIdx());
            if (cape != null && isSmithingOrMaxCape(cape.getId())) return 36;
        }

        // 93 = inventory container
        net.runelite.api.ItemContainer inv = client.getItemContainer(93);
        if (inv != null) {
            for (net.runelite.api.Item item : inv.getItems()) {
                if (item != null && isSmithingOrMaxCape(item.getId())) {
                    return 36;
                }
            }
        }
        return 27;
    }

    /**
     * Count keys handed to persistence on load and on clearAllTracked, so they set which named
     * counts those two operations read and wipe for an account.
     */
    private static final String[] TRACKED_COUNT_KEYS = {
            "coal_bag", "gem_bag", "herb_sack", "fish_barrel",
            "plank_sack", "seed_box", "abyssal_tentacle", "scythe_of_vitur",
            "ibans_staff", "slayers_staff_e", "infernal_tools", "skull_sceptre",
            "crystal_saw", "jar_generator", "blood_essence", "dodgy_necklace",
            "ring_of_forging", "ring_of_recoil", "binding_necklace", "amulet_of_chemistry",
            "amulet_of_bounty", "cowbell_amulet", "bracelet_of_slaughter", "expeditious_bracelet",
            "bracelet_of_clay", "flamtaer_bracelet", "inoculation_bracelet", "ring_of_endurance",
            "strange_old_lockpick", "chronicle", "dragonfire_shield", "dragonfire_ward",
            "ancient_wyvern_shield", "bottomless_compost_bucket", "bottomless_milk_bucket",
            "gricollers_can", "meat_pouch", "fur_pouch", "flamtaer_bag", "log_basket", "quetzal_whistle",
            "chugging_barrel", "falador_shield", "kharedsts_memoirs", "ardougne_cloak",
            "explorers_ring", "fremennik_sea_boots", "kandarin_headgear", "morytania_legs",
            "western_banner", "magic_cape", "pendant_of_ates",
            "trident_of_the_swamp", "trident_of_the_swamp_e", "trident_of_the_seas",
            "trident_of_the_seas_e", "sanguinesti_staff", "tumekens_shadow",
            "warped_sceptre", "serpentine_helm", "venator_bow",
            "tome_of_fire", "tome_of_water", "tome_of_earth", "amulet_of_blood_fury", "craws_bow", "webweaver_bow",
            "viggoras_chainmace", "ursine_chainmace", "thammarons_sceptre", "accursed_sceptre",
            "ring_of_suffering", "bonecrusher", "ash_sanctifier", "arclight", "crystal_halberd", "crystal_bow"
    };

    /**
     * Package-private collaborators and state: ItemChargeChatMessageHandler receives this instance
     * and works on these fields directly.
     */
    final Client client;
    final EssentialsPlusConfig config;
    final EssentialsPlusPlugin plugin;
    final ItemManager itemManager;
    final ItemChargePersistence persistence;
    private final ItemChargeChatMessageHandler chatMessageHandler;

    /**
     * Blowpipe state; null means not yet known, which chargesFor renders as "?" or "0" instead of
     * a number.
     */
    Integer cachedBlowpipeDarts = null;
    String cachedBlowpipeDartType = null;
    Integer cachedBlowpipeScales = null;

    /**
     * Per-account caches filled by loadAccountDataIfNecessary and written back by saveAccountData;
     * a missing key means unknown, not zero.
     */
    final Map<BarrowsPiece, Integer> cachedBarrows = new HashMap<>();
    final Map<MoonPiece, Integer> cachedMoons = new HashMap<>();
    final Map<String, Integer> cachedCounts = new HashMap<>();

    /**
     * Combat-tick counters per worn piece, used by onGameTick to decrement one unit after a fixed
     * number of ticks in combat; they are not persisted.
     */
    final Map<BarrowsPiece, Integer> barrowsCombatTicks = new HashMap<>();
    final Map<MoonPiece, Integer> moonsCombatTicks = new HashMap<>();

    /**
     * Last seen inventory totals of the two ores; -1 means no baseline yet, so the first inventory
     * event only records the totals.
     */
    int lastIronOreCount = -1;
    int lastCoalCount = -1;
    /**
     * Set by a Fill or Empty click on the coal bag, with the tick of the click; a coal change
     * counts only within 2 ticks of that tick.
     */
    boolean pendingCoalFill = false;
    int pendingCoalFillTick = 0;
    boolean pendingCoalEmpty = false;
    int pendingCoalEmptyTick = 0;
    /**
     * Five-tick windows opened by Check/Charge clicks on the cowbell amulet or the pendant;
     * onGameTick closes each once the tick count passes its deadline.
     */
    boolean pendingCowbellResult = false;
    int pendingCowbellResultUntilTick = -1;
    boolean pendingAtesResult = false;
    int pendingAtesResultUntilTick = -1;

    /**
     * Coin total seen in the looting bag container; lootingBagKnown stays false until that
     * container has been observed at least once since the last reset.
     */
    long cachedLootingBagCoins = 0;
    boolean lootingBagKnown = false;

    /**
     * lastAccountKey is the account whose data is cached; lastChecked* record the item last
     * clicked with an inspect-type option and the tick of that click.
     */
    String lastAccountKey = null;
    int lastCheckedItemId = -1;
    int lastCheckedItemTick = -1;

    /**
     * Ticks spent in combat with a matching helm worn; every 90 of them cost 10 serpentine_helm
     * charges.
     */
    int serpCombatTicks = 0;

    /**
     * Persistence and the chat handler are created here rather than injected, and the handler gets
     * this instance so chat-driven updates share the same caches.
     */
    @Inject
    public ItemCharges(Client client, EssentialsPlusConfig config, EssentialsPlusPlugin plugin, ItemManager itemManager, ConfigManager configManager)
    {
        this.client = client;
        this.config = config;
        this.plugin = plugin;
        this.itemManager = itemManager;
        this.persistence = new ItemChargePersistence(configManager);
        this.chatMessageHandler = new ItemChargeChatMessageHandler(this);
    }

    /**
     * Gate for every event handler and chargesFor: the main item-information switch must be on,
     * then the charges switch decides. Plugin values take precedence over config; exceptions from
     * either are swallowed and leave the switch off for the main check.
     */
    public boolean isEnabled()
    {
        boolean main = false;
        if (plugin != null) try { main = plugin.isItemInformationEnabled(); } catch (Exception ignored) {}
        else if (config != null) try { main = Boolean.TRUE.equals(config.itemInformation()); } catch (Exception ignored) {}
        if (!main) return false;

        // The "itemInformationCharges" helper value wins if set, otherwise "itemCharges",
        // otherwise true; the inner lookup is evaluated first as the default.
        if (plugin != null) return plugin.getHelperValue("itemInformationCharges", Boolean.class, plugin.getHelperValue("itemCharges", Boolean.class, true));
        if (config != null) try { return Boolean.TRUE.equals(config.itemInformationCharges()); } catch (Exception ignored) {}
        return true;
    }

    /**
     * Saves before clearing, because saveAccountData writes whatever is in the caches; clearing
     * first would persist empty values over the account's stored counts.
     */
    public void reset()
    {
        saveAccountData();

        cachedBlowpipeDarts = null;
        cachedBlowpipeDartType = null;
        cachedBlowpipeScales = null;
        cachedBarrows.clear();
        cachedMoons.clear();
        cachedCounts.clear();

        barrowsCombatTicks.clear();
        moonsCombatTicks.clear();

        lastIronOreCount = -1;
        lastCoalCount = -1;
        cachedLootingBagCoins = 0;
        lootingBagKnown = false;
        pendingCowbellResult = false;
        pendingCowbellResultUntilTick = -1;
        pendingAtesResult = false;
        pendingAtesResultUntilTick = -1;
        // Clearing lastAccountKey forces the next loadAccountDataIfNecessary to reload from
        // persistence even for the same account.
        lastAccountKey = null;
        lastCheckedItemId = -1;
        lastCheckedItemTick = -1;
        serpCombatTicks = 0;
    }

    /**
     * Forgets the coal bag count both in memory and in storage, so chargesFor shows "?" until it
     * is counted again.
     */
    public void resetCoalBag()
    {
        cachedCounts.remove("coal_bag");
        persistence.clearCoalBag(currentAccountKey());
    }

    /**
     * Wipes every tracked value for the current account; lastAccountKey is left as is, so no
     * reload happens and the emptied caches stay in effect.
     */
    public void resetAllTracked()
    {
        cachedBlowpipeDarts = null;
        cachedBlowpipeDartType = null;
        cachedBlowpipeScales = null;

        cachedBarrows.clear();
        cachedMoons.clear();
        cachedCounts.clear();

        barrowsCombatTicks.clear();
        moonsCombatTicks.clear();

        lastCheckedItemId = -1;
        lastCheckedItemTick = -1;
        serpCombatTicks = 0;

        persistence.clearAllTracked(currentAccountKey(), TRACKED_COUNT_KEYS);
    }

    /**
     * Unknown counts read as 0 and negative stored values are clamped to 0.
     */
    public int getTrackedCount(String key)
    {
        loadAccountDataIfNecessary();
        Integer val = cachedCounts.get(key);
        return (val == null) ? 0 : Math.max(0, val);
    }

    /**
     * Only a known, positive count is lowered, clamped at 0, and then saved; an unknown count
     * stays unknown. Example: count 5, amount 10 gives 0.
     */
    public void decrementCount(String key, int amount)
    {
        loadAccountDataIfNecessary();
        Integer val = cachedCounts.get(key);
        if (val != null && val > 0) {
            cachedCounts.put(key, Math.max(0, val - amount));
            saveAccountData();
        }
    }

    /**
     * Returns null while the account hash is -1, the client value before an account is known,
     * which makes load and save paths skip or defer work. The profile type falls back to STANDARD
     * when the world type is unavailable.
     */
    private String currentAccountKey()
    {
        long hash = client.getAccountHash();
        if (hash == -1) return null;
        RuneScapeProfileType profile = client.getWorldType() != null
                ? RuneScapeProfileType.getCurrent(client)
                : RuneScapeProfileType.STANDARD;
        return EssentialsPlusPlugin.accountKey(hash, profile);
    }

    /**
     * Loads at most once per account key: repeated calls for the same account return at once, and
     * a switch to a different account clears the maps before loading that account's data.
     */
    void loadAccountDataIfNecessary()
    {
        String currentKey = currentAccountKey();
        if (currentKey == null) return;
        if (currentKey.equals(lastAccountKey)) return;
        lastAccountKey = currentKey;

        cachedBarrows.clear();
        cachedMoons.clear();
        cachedCounts.clear();

        // When persistence returns null the maps stay empty and the blowpipe fields keep their
        // current values.
        ItemChargePersistence.AccountData data = persistence.load(currentKey, TRACKED_COUNT_KEYS);
        if (data != null) {
            cachedBlowpipeDarts = data.blowpipeDarts;
            cachedBlowpipeDartType = data.blowpipeDartType;
            cachedBlowpipeScales = data.blowpipeScales;
            cachedBarrows.putAll(data.barrows);
            cachedMoons.putAll(data.moons);
            cachedCounts.putAll(data.counts);
        }
    }

    /**
     * Prefers lastAccountKey so that saves issued while the account hash is already gone, such as
     * from reset at logout, still target the account the cache belongs to.
     */
    void saveAccountData()
    {
        String currentKey = lastAccountKey != null ? lastAccountKey : currentAccountKey();
        persistence.save(currentKey, cachedBlowpipeDarts, cachedBlowpipeDartType, cachedBlowpipeScales,
                cachedBarrows, cachedMoons, cachedCounts);
    }

    Integer parseIntOrNull(String str) {
        return ItemChargePersistence.parseIntOrNull(str);
    }

    /**
     * Converts chat-style quantities: number words up to twenty, a few larger round words, "a
     * single" as 1 and "both" as 2; anything else is parsed as an integer, and null or unparsable
     * input gives 0.
     */
    int parseWordOrInt(String str)
    {
        if (str == null) return 0;
        String s = str.trim().toLowerCase();
        switch (s) {
            case "one": case "a single": return 1;
            case "two": case "both": return 2;
            case "three": return 3;
            case "four": return 4;
            case "five": return 5;
            case "six": return 6;
            case "seven": return 7;
            case "eight": return 8;
            case "nine": return 9;
            case "ten": return 10;
            case "eleven": return 11;
            case "twelve": return 12;
            case "thirteen": return 13;
            case "fourteen": return 14;
            case "fifteen": return 15;
            case "sixteen": return 16;
            case "seventeen": return 17;
            case "eighteen": return 18;
            case "nineteen": return 19;
            case "twenty": return 20;
            case "twenty-five": return 25;
            case "thirty": return 30;
            case "thirty-five": return 35;
            case "forty": return 40;
            default: {
                Integer parsed = parseIntOrNull(s);
                return parsed != null ? parsed : 0;
            }
        }
    }

    /**
     * Returns the registry's config key for an item ID, or null when the item is unregistered or
     * has no key.
     */
    private String keyForItemId(int id)
    {
        ItemChargeRegistry.ItemChargeDef def = ItemChargeRegistry.CHARGE_MAP.get(id);
        return (def != null && def.configKey != null) ? def.configKey : null;
    }

    /**
     * Picks the count key for a message about an item: first the item the player checked within
     * the last 10 ticks, then the first of the given worn slots whose item has a registry key, in
     * array order, else the fallback.
     */
    String resolveKeyForSlots(net.runelite.api.EquipmentInventorySlot[] slots, String fallback)
    {
        // Prefer the item the player recently checked, if any
        if (lastCheckedItemId > 0 && client != null && (client.getTickCount() - lastCheckedItemTick) <= 10) {
            String k = keyForItemId(lastCheckedItemId);
            if (k != null) return k;
        }

        net.runelite.api.ItemContainer worn = (client != null)
                ? client.getItemContainer(94)
                : null;
        if (worn != null && slots != null) {
            for (net.runelite.api.EquipmentInventorySlot slot : slots) {
                net.runelite.api.Item item = worn.getItem(slot.getSlotIdx());
                if (item != null) {
                    String k = keyForItemId(item.getId());
                    if (k != null) return k;
                }
            }
        }
        return fallback;
    }

    /**
     * Per tick: ensure the account cache is loaded, refresh the looting bag, expire stale windows,
     * sync the pendant count from its varbit, and apply time-based degradation for worn items
     * while the player is interacting.
     */
    @Subscribe
    public void onGameTick(GameTick event)
    {
        loadAccountDataIfNecessary();
        updateLootingBag();

        // Uses more than 10 ticks, matching resolveKeyForSlots, which still honours a check
        // exactly 10 ticks old.
        if (lastCheckedItemTick != -1 && client != null && (client.getTickCount() - lastCheckedItemTick) > 10) {
            lastCheckedItemId = -1;
            lastCheckedItemTick = -1;
        }

        if (pendingCowbellResult && client.getTickCount() > pendingCowbellResultUntilTick) {
            pendingCowbellResult = false;
            pendingCowbellResultUntilTick = -1;
        }

        if (pendingAtesResult && client.getTickCount() > pendingAtesResultUntilTick) {
            pendingAtesResult = false;
            pendingAtesResultUntilTick = -1;
        }

        if (client != null) {
            // Only positive varbit values overwrite the cached count, so a 0 reading never clears
            // a known pendant count; saving happens only when the value actually changed.
            final int ATES_CHARGES_VARBIT = 16175;
            int atesVarbit = client.getVarbitValue(ATES_CHARGES_VARBIT);
            if (atesVarbit > 0) {
                Integer current = cachedCounts.get("pendant_of_ates");
                if (current == null || current != atesVarbit) {
                    cachedCounts.put("pendant_of_ates", atesVarbit);
                    saveAccountData();
                }
            }
        }

        // Time-based degradation while in combat
        net.runelite.api.Player me = client.getLocalPlayer();
        // "In combat" here means the local player has any interacting target; every such tick
        // advances the counters below.
        if (me != null && me.getInteracting() != null) {
            net.runelite.api.ItemContainer worn = client.getItemContainer(94);
            if (worn != null) {
                net.runelite.api.Item helm = worn.getItem(net.runelite.api.EquipmentInventorySlot.HEAD.getSlotIdx());
                // Every 90 counted ticks with one of these helm IDs removes 10 charges; e.g. 180
                // ticks in combat remove 20.
                if (helm != null && (helm.getId() == 12931 || helm.getId() == 13197 || helm.getId() == 13199)) {
                    serpCombatTicks++;
                    if (serpCombatTicks >= 90) {
                        serpCombatTicks = 0;
                        decrementCount("serpentine_helm", 10);
                    }
                }

                // Only head, body, legs and weapon are scanned, so degradable pieces in other
                // slots never tick down here.
                for (net.runelite.api.EquipmentInventorySlot slot : new net.runelite.api.EquipmentInventorySlot[] {
                        net.runelite.api.EquipmentInventorySlot.HEAD,
                        net.runelite.api.EquipmentInventorySlot.BODY,
                        net.runelite.api.EquipmentInventorySlot.LEGS,
                        net.runelite.api.EquipmentInventorySlot.WEAPON
                }) {
                    net.runelite.api.Item item = worn.getItem(slot.getSlotIdx());
                    if (item != null) {
                        ItemChargeRegistry.ItemChargeDef def = ItemChargeRegistry.CHARGE_MAP.get(item.getId());
                        if (def != null) {
                            // Barrows pieces lose 1 percent per 900 combat ticks, and only when
                            // tier is above 0; the counter resets at 900 even when the cached
                            // percentage is unknown, in which case nothing is decremented.
                            if (def.type == ItemChargeRegistry.SourceType.BARROWS && def.barrowsPiece != null && def.barrowsTier > 0) {
                                int ticks = barrowsCombatTicks.getOrDefault(def.barrowsPiece, 0) + 1;
                                if (ticks >= 900) {
                                    ticks = 0;
                                    Integer cur = cachedBarrows.get(def.barrowsPiece);
                                    if (cur != null && cur > 0) {
                                        cachedBarrows.put(def.barrowsPiece, Math.max(0, cur - 1));
                                        saveAccountData();
                                    }
                                }
                                barrowsCombatTicks.put(def.barrowsPiece, ticks);
                            } else if (def.type == ItemChargeRegistry.SourceType.MOONS && def.moonPiece != null && def.moonTier != 0) {
                                int ticks = moonsCombatTicks.getOrDefault(def.moonPiece, 0) + 1;
                                if (ticks >= 90) {
                                    ticks = 0;
                                    Integer cur = cachedMoons.get(def.moonPiece);
                                    if (cur != null && cur > 0) {
                                        cachedMoons.put(def.moonPiece, Math.max(0, cur - 1));
                                        saveAccountData();
                                    }
                                }
                                moonsCombatTicks.put(def.moonPiece, ticks);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Attributes an attack or cast animation of the local player to the equipped weapon and
     * decrements its count. The chain is else-if, so an animation that reaches one branch skips
     * all later weapon branches even if no ID there matches.
     */
    @Subscribe
    public void onAnimationChanged(net.runelite.api.events.AnimationChanged event)
    {
        if (!isEnabled()) return;

        net.runelite.api.Player me = client.getLocalPlayer();
        if (event.getActor() != me || me == null) return;

        int anim = me.getAnimation();
        // -1 is the idle animation and is ignored, so returning to idle never costs a charge.
        if (anim == -1) return;

        net.runelite.api.ItemContainer worn = client.getItemContainer(94);
        if (worn == null) return;

        net.runelite.api.Item weapon = worn.getItem(net.runelite.api.EquipmentInventorySlot.WEAPON.getSlotIdx());
        if (weapon != null) {
            int weaponId = weapon.getId();

            if ((weaponId == 12006 || weaponId == 26484) && anim == 1658) {
                decrementCount("abyssal_tentacle", 1);
            } else if ((weaponId == 22325 || weaponId == 25736 || weaponId == 25739 || weaponId == 28543)
                    && (anim == 8056 || anim == 1203)) {
                decrementCount("scythe_of_vitur", 1);
            } else if ((weaponId == 1409 || weaponId == 12658 || weaponId == 33330 || weaponId == 33332)
                    && (anim == 708 || anim == 710 || anim == 711)) {
                decrementCount("ibans_staff", 1);
            } else if (ItemChargeRegistry.CHARGE_MAP.containsKey(weaponId)
                    && ItemChargeRegistry.CHARGE_MAP.get(weaponId).type == ItemChargeRegistry.SourceType.BLOWPIPE
                    && (anim == 5061 || anim == 10023)) {
                // The cache must be loaded before reading cachedBlowpipeDarts, since this path
                // does not go through decrementCount.
                loadAccountDataIfNecessary();
                if (cachedBlowpipeDarts != null && cachedBlowpipeDarts > 0) {
                    // Ammo-saving capes reduce the chance a dart is used up
                    net.runelite.api.Item cape = worn.getItem(net.runelite.api.EquipmentInventorySlot.CAPE.getSlotIdx());
                    int capeId = (cape != null) ? cape.getId() : -1;
                    boolean hasAssembler = false;
                    boolean hasAccumulator = false;
                    if (capeId > 0 && itemManager != null) {
                        // The cape is matched by name: names containing "assembler", "dizana" or
                        // "quiver" give a 20% chance a dart is used, "accumulator" 28%, anything
                        // else 100%.
                        String name = itemManager.getItemComposition(capeId).getName().toLowerCase();
                        hasAssembler = name.contains("assembler") || name.contains("dizana") || name.contains("quiver");
                        hasAccumulator = name.contains("accumulator");
                    }
                    double consumeChance = hasAssembler ? 0.20 : (hasAccumulator ? 0.28 : 1.0);
                    // One random roll per attack, so the dart count is an estimate; over 100
                    // attacks with an accumulator about 28 darts are removed.
                    if (ThreadLocalRandom.current().nextDouble() < consumeChance) {
                        cachedBlowpipeDarts = Math.max(0, cachedBlowpipeDarts - 1);
                        saveAccountData();
                    }
                }
            } else if (anim == 11430) {
                if (weaponId == 12899 || weaponId == 33314) {
                    decrementCount("trident_of_the_swamp", 1);
                } else if (weaponId == 22292 || weaponId == 33318) {
                    decrementCount("trident_of_the_swamp_e", 1);
                } else if (weaponId == 11905 || weaponId == 11907
                        || weaponId == 33323 || weaponId == 33322) {
                    decrementCount("trident_of_the_seas", 1);
                } else if (weaponId == 22288 || weaponId == 33326) {
                    decrementCount("trident_of_the_seas_e", 1);
                } else if (weaponId == 22323 || weaponId == 25731) {
                    decrementCount("sanguinesti_staff", 1);
                } else if (weaponId == 22555 || weaponId == 27788) {
                    decrementCount("thammarons_sceptre", 1);
                } else if (weaponId == 27665 || weaponId == 27679) {
                    decrementCount("accursed_sceptre", 1);
                }
            } else if (anim == 9493) {
                if (weaponId == 27275 || weaponId == 28547 || weaponId == 25987) {
                    decrementCount("tumekens_shadow", 1);
                } else if (weaponId == 27665 || weaponId == 27679) {
                    decrementCount("accursed_sceptre", 1);
                }
            } else if (weaponId == 28585 && anim == 10501) {
                decrementCount("warped_sceptre", 1);
            } else if ((weaponId == 27610 || weaponId == 30434) && anim == 9858) {
                decrementCount("venator_bow", 1);
            } else if ((anim == 426 || anim == 9964)) {
                if (weaponId == 22550) {
                    decrementCount("craws_bow", 1);
                } else if (weaponId == 27655) {
                    decrementCount("webweaver_bow", 1);
                } else if (weaponId == 23983 || weaponId == 24123) {
                    decrementCount("crystal_bow", 1);
                }
            } else if ((anim == 395 || anim == 245 || anim == 9963)) {
                if (weaponId == 22545) {
                    decrementCount("viggoras_chainmace", 1);
                } else if (weaponId == 27660) {
                    decrementCount("ursine_chainmace", 1);
                }
            } else if (weaponId == 19675 && (anim == 386 || anim == 390)) {
                decrementCount("arclight", 1);
            } else if ((weaponId == 23987 || weaponId == 24125)
                    && (anim == 428 || anim == 440)) {
                decrementCount("crystal_halberd", 1);
            }
        }

        // Tome charges follow the shield slot for these cast animations, independently of which
        // weapon branch ran above.
        if (anim == 711 || anim == 1162 || anim == 1167 || anim == 7855 || anim == 811) {
            net.runelite.api.Item shield = worn.getItem(net.runelite.api.EquipmentInventorySlot.SHIELD.getSlotIdx());
            if (shield != null) {
                int shieldId = shield.getId();
                if (shieldId == 20714 || shieldId == 27358) {
                    decrementCount("tome_of_fire", 1);
                } else if (shieldId == 25574) {
                    decrementCount("tome_of_water", 1);
                } else if (shieldId == 30064) {
                    decrementCount("tome_of_earth", 1);
                }
            }
        }

        // Blood fury charges drop on any of the listed melee-style animations while this amulet ID
        // is worn, regardless of weapon.
        net.runelite.api.Item amulet = worn.getItem(net.runelite.api.EquipmentInventorySlot.AMULET.getSlotIdx());
        if (amulet != null && amulet.getId() == 24780) {
            if (anim == 1658 || anim == 8056 || anim == 1203 || anim == 386 || anim == 390 || anim == 395 || anim == 401 || anim == 422 || anim == 423 || anim == 428 || anim == 440 || anim == 245 || anim == 9963) {
                decrementCount("amulet_of_blood_fury", 1);
            }
        }
    }

    /**
     * Reacts to menu clicks: remembers inspected items for message attribution, zeroes counts on
     * Uncharge, handles cowbell and pendant teleports and checks, and marks coal bag Fill/Empty
     * for onItemContainerChanged.
     */
    @Subscribe
    public void onMenuOptionClicked(net.runelite.api.events.MenuOptionClicked event)
    {
        if (!isEnabled()) return;

        int itemId = event.getItemId();
        String option = event.getMenuOption();
        if (option == null) return;

        String opt = option.toLowerCase();
        if (itemId > 0) {
            // These options are followed by a message describing the item, so the clicked ID is
            // remembered for resolveKeyForSlots and expires after 10 ticks.
            if (opt.equals("check") || opt.equals("charge") || opt.equals("pages") ||
                    opt.equals("uncharge") || opt.equals("inspect") || opt.equals("empty") || opt.equals("rub")) {
                lastCheckedItemId = itemId;
                lastCheckedItemTick = client.getTickCount();
            }
        }

        // Uncharging sets the count to a known 0 rather than removing it, so chargesFor shows "0"
        // instead of "?".
        if (opt.equals("uncharge")) {
            if (itemId == 12899 || itemId == 33314) {
                cachedCounts.put("trident_of_the_swamp", 0);
                saveAccountData();
            } else if (itemId == 22292 || itemId == 33318) {
                cachedCounts.put("trident_of_the_swamp_e", 0);
                saveAccountData();
            } else if (itemId == 11905 || itemId == 11907
                    || itemId == 33323 || itemId == 33322) {
                cachedCounts.put("trident_of_the_seas", 0);
                saveAccountData();
            } else if (itemId == 22288 || itemId == 33326) {
                cachedCounts.put("trident_of_the_seas_e", 0);
                saveAccountData();
            } else if (itemId == 22323 || itemId == 25731) {
                cachedCounts.put("sanguinesti_staff", 0);
                saveAccountData();
            } else if (itemId == 27275 || itemId == 28547 || itemId == 25987) {
                cachedCounts.put("tumekens_shadow", 0);
                saveAccountData();
            } else if (itemId == 28585) {
                cachedCounts.put("warped_sceptre", 0);
                saveAccountData();
            } else if (itemId == 12931 || itemId == 13197 || itemId == 13199) {
                cachedCounts.put("serpentine_helm", 0);
                saveAccountData();
            }
        }

        if (itemId == 33104 || itemId == 33103) {
            if (option.equalsIgnoreCase("Teleport")) {
                decrementCount("cowbell_amulet", 1);
            } else if (option.equalsIgnoreCase("Check") || option.equalsIgnoreCase("Charge")) {
                pendingCowbellResult = true;
                pendingCowbellResultUntilTick = client.getTickCount() + 5;
            }
        }

        // The pendant is recognised by item ID or by its name in the tag-stripped menu target,
        // covering menu entries where the item ID is not set.
        String target = event.getMenuTarget() != null ? net.runelite.client.util.Text.removeTags(event.getMenuTarget()).toLowerCase() : "";
        boolean isAtesItem = itemId == 29893 || itemId == 29892 || target.contains("pendant of ates");

        // Check/Charge/Rub open a window for a later result; Uncharge or Dismantle zero the count;
        // a destination option or Teleport costs one charge.
        if (isAtesItem) {
            if (option.equalsIgnoreCase("Check") || option.equalsIgnoreCase("Charge") || option.equalsIgnoreCase("Rub")) {
                pendingAtesResult = true;
                pendingAtesResultUntilTick = client.getTickCount() + 5;
            } else if (option.equalsIgnoreCase("Uncharge") || option.equalsIgnoreCase("Dismantle")) {
                cachedCounts.put("pendant_of_ates", 0);
                saveAccountData();
            } else if (option.equalsIgnoreCase("Darkfrost") || option.equalsIgnoreCase("The Darkfrost")
                    || option.equalsIgnoreCase("Twilight Temple") || option.equalsIgnoreCase("Ralos' Rise")
                    || option.equalsIgnoreCase("North Aldarin") || option.equalsIgnoreCase("Kastori")
                    || option.equalsIgnoreCase("Nemus Retreat") || option.equalsIgnoreCase("Teleport")) {
                decrementCount("pendant_of_ates", 1);
            }
        }

        // Destination picked from the pendant's teleport interface
        int widgetId = event.getParam1();
        // The interface ID is the upper half of the packed component ID; any click there other
        // than Close or Cancel costs one pendant charge.
        if (net.runelite.api.widgets.WidgetUtil.componentToInterface(widgetId) == 879) {
            if (!option.equalsIgnoreCase("Close") && !option.equalsIgnoreCase("Cancel")) {
                decrementCount("pendant_of_ates", 1);
            }
        }

        // Only the click tick is recorded here; the bag count changes when the inventory coal
        // total actually moves.
        if (itemId == 12019 || itemId == 24480) {
            if (option.equalsIgnoreCase("Fill")) {
                pendingCoalFill = true;
                pendingCoalFillTick = client.getTickCount();
            } else if (option.equalsIgnoreCase("Empty")) {
                pendingCoalEmpty = true;
                pendingCoalEmptyTick = client.getTickCount();
            }
        }
    }

    /**
     * Worn-equipment changes re-check degraded tiers; inventory changes drive ring-of-forging and
     * coal bag tracking by comparing totals with the previous event.
     */
    @Subscribe
    public void onItemContainerChanged(net.runelite.api.events.ItemContainerChanged event)
    {
        if (!isEnabled()) return;

        if (event.getContainerId() == 94) {
            checkWornDegradedTiers(event.getItemContainer());
        } else if (event.getContainerId() == 93) {
            net.runelite.api.ItemContainer inv = event.getItemContainer();
            int ironOre = 0;
            int coal = 0;
            for (net.runelite.api.Item item : inv.getItems()) {
                if (item == null) continue;
                if (item.getId() == 440) {
                    ironOre += item.getQuantity();
                } else if (item.getId() == 453) {
                    coal += item.getQuantity();
                }
            }

            // A drop in iron ore while ring ID 2568 is worn is charged against ring_of_forging;
            // e.g. 28 ore falling to 25 removes 3 charges.
            if (lastIronOreCount != -1 && ironOre < lastIronOreCount) {
                net.runelite.api.ItemContainer worn = client.getItemContainer(94);
                if (worn != null) {
                    net.runelite.api.Item ring = worn.getItem(net.runelite.api.EquipmentInventorySlot.RING.getSlotIdx());
                    if (ring != null && ring.getId() == 2568) {
                        int smelted = lastIronOreCount - ironOre;
                        decrementCount("ring_of_forging", smelted);
                    }
                }
            }
            lastIronOreCount = ironOre;

            // Coal moving between inventory and bag shortly after a Fill/Empty click
            int currentTick = client.getTickCount();
            if (lastCoalCount != -1 && coal != lastCoalCount) {
                loadAccountDataIfNecessary();
                Integer bagCoal = cachedCounts.get("coal_bag");
                if (bagCoal == null) bagCoal = 0;

                // Fill: coal that left the inventory is added, capped at bag capacity. Example:
                // bag 20, capacity 27, inventory 27 to 17 gives diff 10, add min(10, 7) = 7, bag
                // 27.
                if (pendingCoalFill && (currentTick - pendingCoalFillTick <= 2)) {
                    int diff = lastCoalCount - coal;
                    if (diff > 0) {
                        int cap = getCoalBagCapacity();
                        int add = Math.min(diff, cap - bagCoal);
                        cachedCounts.put("coal_bag", bagCoal + add);
                        saveAccountData();
                    }
                    pendingCoalFill = false;
                } else if (pendingCoalEmpty && (currentTick - pendingCoalEmptyTick <= 2)) {
                    int diff = coal - lastCoalCount;
                    if (diff > 0) {
                        int rem = Math.min(diff, bagCoal);
                        cachedCounts.put("coal_bag", Math.max(0, bagCoal - rem));
                        saveAccountData();
                    }
                    pendingCoalEmpty = false;
                }
            }
            // Recorded after every inventory event, so the next comparison always uses the latest
            // total.
            lastCoalCount = coal;
        }
    }

    /**
     * Keeps cached values consistent with the worn item variant: a tier-0 Barrows or Moon item
     * forces 0, and a Barrows percentage above the worn item's tier is lowered to that tier, e.g.
     * cached 80 with a tier-75 item becomes 75.
     */
    private void checkWornDegradedTiers(net.runelite.api.ItemContainer worn)
    {
        if (worn == null) return;

        for (net.runelite.api.EquipmentInventorySlot slot : new net.runelite.api.EquipmentInventorySlot[] {
                net.runelite.api.EquipmentInventorySlot.HEAD, net.runelite.api.EquipmentInventorySlot.BODY, net.runelite.api.EquipmentInventorySlot.LEGS, net.runelite.api.EquipmentInventorySlot.WEAPON
        }) {
            net.runelite.api.Item item = worn.getItem(slot.getSlotIdx());
            if (item == null) continue;

            ItemChargeRegistry.ItemChargeDef def = ItemChargeRegistry.CHARGE_MAP.get(item.getId());
            if (def == null) continue;

            if (def.type == ItemChargeRegistry.SourceType.BARROWS && def.barrowsPiece != null) {
                Integer cached = cachedBarrows.get(def.barrowsPiece);
                if (def.barrowsTier == 0) {
                    cachedBarrows.put(def.barrowsPiece, 0);
                    saveAccountData();
                } else if (cached != null && cached > def.barrowsTier) {
                    cachedBarrows.put(def.barrowsPiece, def.barrowsTier);
                    saveAccountData();
                }
            } else if (def.type == ItemChargeRegistry.SourceType.MOONS && def.moonPiece != null && def.moonTier == 0) {
                cachedMoons.put(def.moonPiece, 0);
                saveAccountData();
            }
        }
    }

    /**
     * The container is only available after the bag has been viewed; when it is absent the last
     * known coin total and flag are kept unchanged.
     */
    private void updateLootingBag()
    {
        // 516 = looting bag container
        net.runelite.api.ItemContainer container = client.getItemContainer(516);
        if (container != null) {
            lootingBagKnown = true;
            long coins = 0;
            for (net.runelite.api.Item item : container.getItems()) {
                if (item != null && item.getId() == 995) {
                    coins += item.getQuantity();
                }
            }
            cachedLootingBagCoins = coins;
        }
    }

    /**
     * Any state other than LOGGED_IN, including loading and hopping, saves and clears the caches;
     * they are reloaded on the next tick or lookup.
     */
    @Subscribe
    public void onGameStateChanged(GameStateChanged event)
    {
        if (event.getGameState() != GameState.LOGGED_IN)
        {
            reset();
        }
    }

    @Subscribe
    public void onChatMessage(ChatMessage event)
    {
        chatMessageHandler.onChatMessage(event);
    }

    /**
     * Builds the display values for one item: look up its registry definition, directly or via its
     * canonical ID, and render by source type; otherwise fall back to a number at the end of the
     * item name. Returns an empty list when disabled, when a type's toggle is off, or when nothing
     * applies.
     */
    public List<ChargeValue> chargesFor(int itemId)
    {
        if (!isEnabled()) return Collections.emptyList();

        // Each setting tries the newer helper key, then the older one, then a literal default;
        // lowAt 0 turns off the custom low threshold.
        boolean weapons = plugin != null ? plugin.getHelperValue("itemInformationChargesWeapons", Boolean.class, plugin.getHelperValue("itemChargesWeapons", Boolean.class, true)) : true;
        boolean bags = plugin != null ? plugin.getHelperValue("itemInformationChargesBags", Boolean.class, plugin.getHelperValue("itemChargesBags", Boolean.class, true)) : true;

        Color primaryColor = plugin != null ? plugin.getHelperValue("itemInformationColor", Color.class, plugin.getHelperValue("itemChargesColor", Color.class, Color.WHITE)) : Color.WHITE;
        Color secondaryColor = plugin != null ? plugin.getHelperValue("itemInformationSecondaryColor", Color.class, plugin.getHelperValue("itemChargesSecondaryColor", Color.class, new Color(0xC0C0C0))) : new Color(0xC0C0C0);
        Color lowColor = plugin != null ? plugin.getHelperValue("itemInformationLowColor", Color.class, plugin.getHelperValue("itemChargesLowColor", Color.class, new Color(0xFF3333))) : new Color(0xFF3333);
        int lowAt = plugin != null ? plugin.getHelperValue("itemInformationLowAt", Integer.class, plugin.getHelperValue("itemChargesLowAt", Integer.class, 0)) : 0;

        ItemChargeRegistry.ItemChargeDef def = ItemChargeRegistry.CHARGE_MAP.get(itemId);
        // Variant IDs unknown to the registry are retried through ItemManager.canonicalize before
        // falling back to name parsing.
        if (def == null && itemManager != null) {
            int canonical = itemManager.canonicalize(itemId);
            if (canonical != itemId) {
                def = ItemChargeRegistry.CHARGE_MAP.get(canonical);
            }
        }

        List<ChargeValue> result = new ArrayList<>(2);
        if (def != null)
        {
            switch (def.type)
            {
                case VARBIT:
                    if (!weapons) return Collections.emptyList();
                    if (def.isUncharged) {
                        // Uncharged items use the low colour only when a low threshold is
                        // configured.
                        result.add(new ChargeValue("0", lowAt > 0 ? lowColor : primaryColor));
                        return result;
                    }
                    if (def.isInfinite) {
                        result.add(new ChargeValue("∞", primaryColor));
                        return result;
                    }
                    if (def.primaryVarbit != -1) {
                        int val = client.getVarbitValue(def.primaryVarbit);
                        Color c = (lowAt > 0 && val <= lowAt) ? lowColor : primaryColor;
                        // This one varbit is shown with full digit grouping instead of the K/M
                        // abbreviation used for every other value.
                        String quantity = def.primaryVarbit == 16623
                                ? net.runelite.client.util.QuantityFormatter.formatNumber(val)
                                : formatQuantity(val);
                        result.add(new ChargeValue(quantity, c));
                    }
                    return result;

                case BOWFA_BLADE:
                    if (!weapons) return Collections.emptyList();
                    if (def.isUncharged) {
                        result.add(new ChargeValue("0", lowAt > 0 ? lowColor : primaryColor));
                        return result;
                    }
                    if (def.isInfinite) {
                        result.add(new ChargeValue("∞", primaryColor));
                        return result;
                    }
                    // A secondary varbit equal to 1 means the weapon is shown as unlimited even
                    // when it is not flagged infinite.
                    if (def.secondaryVarbit != -1 && client.getVarbitValue(def.secondaryVarbit) == 1) {
                        result.add(new ChargeValue("∞", primaryColor));
                        return result;
                    }
                    if (def.primaryVarbit != -1) {
                        int val = client.getVarbitValue(def.primaryVarbit);
                        Color c = (lowAt > 0 && val <= lowAt) ? lowColor : primaryColor;
                        result.add(new ChargeValue(formatQuantity(val), c));
                    }
                    return result;

                case DIZANAS_QUIVER:
                    if (!weapons) return Collections.emptyList();
                    if (def.isUncharged) {
                        result.add(new ChargeValue("0", lowAt > 0 ? lowColor : primaryColor));
                        return result;
                    }
                    if (def.isInfinite) {
                        result.add(new ChargeValue("∞", primaryColor));
                        int blessing = client.getVarbitValue(def.secondaryVarbit);
                        if (blessing > 0) {
                            result.add(new ChargeValue(formatQuantity(blessing), secondaryColor));
                        }
                        return result;
                    }

                    // Two values: ammo coloured by the low threshold, then the secondary count
                    // only when positive.
                    int ammo = client.getVarbitValue(def.primaryVarbit);
                    int blessing = client.getVarbitValue(def.secondaryVarbit);
                    Color c = (lowAt > 0 && ammo <= lowAt) ? lowColor : primaryColor;
                    result.add(new ChargeValue(formatQuantity(ammo), c));
                    if (blessing > 0) {
                        result.add(new ChargeValue(formatQuantity(blessing), secondaryColor));
                    }
                    return result;

                case BLOWPIPE:
                    if (!weapons) return Collections.emptyList();
                    loadAccountDataIfNecessary();
                    if (def.isUncharged) {
                        result.add(new ChargeValue("0", lowAt > 0 ? lowColor : primaryColor));
                        result.add(new ChargeValue("0", secondaryColor));
                        return result;
                    }
                    Integer darts = cachedBlowpipeDarts;
                    // Unknown darts show "?" only when the definition says the item holds darts;
                    // empty darts always use the low colour regardless of type colour.
                    String dartsText = darts != null ? formatQuantity(darts) : (def.hasDarts ? "?" : "0");
                    Color dartColor = colorForDart(cachedBlowpipeDartType, secondaryColor);
                    if (darts != null && darts == 0) {
                        dartColor = lowColor;
                    }
                    result.add(new ChargeValue(dartsText, dartColor));

                    Integer scales = cachedBlowpipeScales;
                    // When scales are not cached, a positive varbit value is used for display but
                    // not stored.
                    if (scales == null) {
                        int varbitVal = client.getVarbitValue(16147);
                        if (varbitVal > 0) scales = varbitVal;
                    }
                    String scalesText = scales != null ? formatQuantity(scales) : (def.hasDarts ? "?" : "0");
                    Color scalesColor = (scales != null && ((lowAt > 0 && scales <= lowAt) || scales == 0)) ? lowColor : primaryColor;
                    result.add(new ChargeValue(scalesText, scalesColor));
                    return result;

                case BARROWS:
                    if (!weapons) return Collections.emptyList();
                    loadAccountDataIfNecessary();
                    // Tier 0 is a fully degraded item; a missing cached percentage shows "?"
                    // rather than assuming full.
                    int tier = def.barrowsTier;
                    if (tier == 0) {
                        result.add(new ChargeValue("0%", lowColor));
                        return result;
                    }

                    Integer cachedPct = cachedBarrows.get(def.barrowsPiece);
                    if (cachedPct == null) {
                        result.add(new ChargeValue("?", primaryColor));
                        return result;
                    }

                    // Low colour applies at 25 percent or below, or at or below a configured
                    // threshold.
                    Color barrowsColor = (cachedPct > 25 && (lowAt <= 0 || cachedPct > lowAt)) ? primaryColor : lowColor;
                    result.add(new ChargeValue(cachedPct + "%", barrowsColor));
                    return result;

                case MOONS:
                    if (!weapons) return Collections.emptyList();
                    loadAccountDataIfNecessary();
                    if (def.moonTier == 0) {
                        result.add(new ChargeValue("0%", lowColor));
                        return result;
                    }

                    Integer cachedMoonCharges = cachedMoons.get(def.moonPiece);
                    // Without a cached value a positive tier is used as the charge count; a
                    // negative tier shows "?".
                    if (cachedMoonCharges == null) {
                        if (def.moonTier > 0) {
                            cachedMoonCharges = def.moonTier;
                        } else {
                            result.add(new ChargeValue("?", primaryColor));
                            return result;
                        }
                    }

                    // Charges are shown as a percentage of 3000, clamped to 0 to 100; e.g. 1500
                    // charges gives 50%, and integer division makes 29 charges 0%.
                    int moonPct = Math.max(0, Math.min(100, (cachedMoonCharges * 100) / 3000));
                    Color moonColor = (moonPct > 25 && (lowAt <= 0 || moonPct > lowAt)) ? primaryColor : lowColor;
                    result.add(new ChargeValue(moonPct + "%", moonColor));
                    return result;

                case MASTER_SCROLL_BOOK:
                    if (!weapons) return Collections.emptyList();
                    // The book's total is the sum of all its per-scroll varbits.
                    int totalScrolls = 0;
                    for (int v : ItemChargeRegistry.MASTER_SCROLL_BOOK_VARBITS) {
                        totalScrolls += client.getVarbitValue(v);
                    }
                    Color scrollColor = (lowAt > 0 && totalScrolls <= lowAt) ? lowColor : primaryColor;
                    result.add(new ChargeValue(formatQuantity(totalScrolls), scrollColor));
                    return result;

                case GHOMMALS_HILT:
                    if (!weapons) return Collections.emptyList();
                    int used = client.getVarbitValue(def.primaryVarbit);
                    // Remaining uses is the fixed allowance minus the varbit count, never below 0;
                    // e.g. allowance 5 with 2 used shows 3.
                    int remaining = Math.max(0, def.fixedAmount - used);
                    Color hiltColor = (remaining == 0 || (lowAt > 0 && remaining <= lowAt)) ? lowColor : primaryColor;
                    result.add(new ChargeValue(String.valueOf(remaining), hiltColor));
                    return result;

                case FIXED_VALUE:
                    // Shown unless both the weapons and bags toggles are off.
                    if (!weapons && !bags) return Collections.emptyList();
                    Color fixColor = (lowAt > 0 && def.fixedAmount <= lowAt) ? lowColor : primaryColor;
                    result.add(new ChargeValue(String.valueOf(def.fixedAmount), fixColor));
                    return result;

                case CONFIG_COUNT:
                    if (!weapons) return Collections.emptyList();
                    if (def.isUncharged) {
                        result.add(new ChargeValue("0", lowAt > 0 ? lowColor : primaryColor));
                        return result;
                    }

                    loadAccountDataIfNecessary();
                    Integer count = cachedCounts.get(def.configKey);

                    // When no count is cached, a positive varbit value seeds the cache and is
                    // persisted, so later reads no longer depend on the varbit.
                    if (count == null && def.primaryVarbit != -1 && client != null) {
                        int val = client.getVarbitValue(def.primaryVarbit);
                        if (val > 0) {
                            count = val;
                            cachedCounts.put(def.configKey, val);
                            saveAccountData();
                        }
                    }

                    // Still unknown: show the definition's default charges if it has one,
                    // otherwise "?".
                    if (count == null) {
                        if (def.defaultCharges != null) {
                            Color countColor = (def.defaultCharges > 0 && (lowAt <= 0 || def.defaultCharges > lowAt)) ? primaryColor : lowColor;
                            result.add(new ChargeValue(formatQuantity(def.defaultCharges), countColor));
                        } else {
                            result.add(new ChargeValue("?", primaryColor));
                        }
                    } else {
                        Color countColor = (count > 0 && (lowAt <= 0 || count > lowAt)) ? primaryColor : lowColor;
                        result.add(new ChargeValue(formatQuantity(count), countColor));
                    }
                    return result;

                case ESSENCE_POUCH:
                    if (!bags) return Collections.emptyList();
                    int essenceCount = client.getVarbitValue(def.primaryVarbit);
                    Color essenceColor = (essenceCount == 0 || (lowAt > 0 && essenceCount <= lowAt)) ? lowColor : primaryColor;
                    result.add(new ChargeValue(formatQuantity(essenceCount), essenceColor));
                    return result;

                case BAG:
                    if (!bags) return Collections.emptyList();
                    loadAccountDataIfNecessary();
                    Integer bagCount = cachedCounts.get(def.configKey);
                    if (bagCount == null) {
                        result.add(new ChargeValue("?", primaryColor));
                    } else {
                        Color countColor = (lowAt > 0 && bagCount <= lowAt) ? lowColor : primaryColor;
                        // Bag counts are shown unabbreviated, unlike most other values.
                        result.add(new ChargeValue(String.valueOf(bagCount), countColor));
                    }
                    return result;

                case LOOTING_BAG:
                    if (!bags) return Collections.emptyList();
                    // Refreshed here as well as on ticks so the value is current when drawn; coins
                    // are formatted as a stack size.
                    updateLootingBag();
                    if (!lootingBagKnown) {
                        result.add(new ChargeValue("?", primaryColor));
                    } else {
                        result.add(new ChargeValue(QuantityFormatter.quantityToStackSize(cachedLootingBagCoins), primaryColor));
                    }
                    return result;
            }
        }

        // Fall back to a number in parentheses at the end of the item name, e.g. doses
        String name = null;
        // Name comes from ItemManager when available, otherwise from the client definition.
        if (itemManager != null) {
            ItemComposition comp = itemManager.getItemComposition(itemId);
            if (comp != null) name = comp.getName();
        } else if (client != null) {
            ItemComposition comp = client.getItemDefinition(itemId);
            if (comp != null) name = comp.getName();
        }

        if (name != null) {
            Matcher m = NUMBER_IN_PARENS_PATTERN.matcher(name);
            // Potion-like names colour by dose: 4 primary, 3 cyan, 2 orange, and any other number,
            // including 1, the low colour; other names use the low threshold.
            if (m.find()) {
                int num = Integer.parseInt(m.group(2));
                if (isPotion(name)) {
                    Color doseColor;
                    switch (num) {
                        case 4: doseColor = primaryColor; break;
                        case 3: doseColor = new Color(0x4DD0E1); break;
                        case 2: doseColor = new Color(0xFFB74D); break;
                        default: doseColor = lowColor; break;
                    }
                    result.add(new ChargeValue(String.valueOf(num), doseColor));
                } else {
                    Color c = (lowAt > 0 && num <= lowAt) ? lowColor : primaryColor;
                    result.add(new ChargeValue(String.valueOf(num), c));
                }
                return result;
            }

            String lower = name.toLowerCase();
            // Names marking an empty container show a 0.
            if (lower.endsWith("(0)") || lower.endsWith("(empty)") || lower.equals("basket") || lower.equals("empty sack") || lower.equals("vial")) {
                result.add(new ChargeValue("0", lowAt > 0 ? lowColor : primaryColor));
                return result;
            }
        }

        return Collections.emptyList();
    }

    /**
     * Substring test against a broad keyword list, so any name containing one of these words, such
     * as "magic" or "super", counts as a potion for dose colouring.
     */
    private static boolean isPotion(String name) {
        String lower = name.toLowerCase();
        return lower.contains("potion") || lower.contains("brew") || lower.contains("restore") ||
                lower.contains("mix") || lower.contains("serum") || lower.contains("balm") ||
                lower.contains("elixir") || lower.contains("dressing") || lower.contains("salts") ||
                lower.contains("tears of elidinis") || lower.contains("overload") || lower.contains("salve") ||
                lower.contains("guthix rest") || lower.contains("menaphite remedy") || lower.contains("absorption") ||
                lower.contains("surge") || lower.contains("egniol") || lower.contains("xeric's aid") ||
                lower.contains("twisted") || lower.contains("kodai") || lower.contains("elder") ||
                lower.contains("revitalisation") || lower.contains("prayer enhance") || lower.contains("nectar") ||
                lower.contains("liquid adrenaline") || lower.contains("ambrosia") || lower.contains("antidote") ||
                lower.contains("antivenom") || lower.contains("antifire") || lower.contains("antipoison") ||
                lower.contains("sanfew") || lower.contains("relicym") || lower.contains("combat") ||
                lower.contains("ranging") || lower.contains("magic") || lower.contains("strength") ||
                lower.contains("defence") || lower.contains("attack") || lower.contains("agility") ||
                lower.contains("hunter") || lower.contains("fishing") || lower.contains("stamina") ||
                lower.contains("energy") || lower.contains("bastion") || lower.contains("battlemage") ||
                lower.contains("zamorak") || lower.contains("saradomin") || lower.contains("guthix") ||
                lower.contains("super") || lower.contains("divine") || lower.contains("extended") ||
                lower.contains("blighted");
    }

    /**
     * Colour by dart material, tested in this order with the first substring match winning; null
     * or unmatched types get the default colour.
     */
    private Color colorForDart(String dartType, Color defaultColor) {
        if (dartType == null) return defaultColor;
        String lower = dartType.toLowerCase();
        if (lower.contains("dragon")) return new Color(0xFF7043);
        if (lower.contains("amethyst")) return new Color(0xBA68C8);
        if (lower.contains("rune")) return new Color(0x4DD0E1);
        if (lower.contains("adamant")) return new Color(0x81C784);
        if (lower.contains("mithril")) return new Color(0x64B5F6);
        if (lower.contains("black")) return new Color(0x616161);
        if (lower.contains("steel")) return new Color(0xB0BEC5);
        if (lower.contains("iron")) return new Color(0x9E9E9E);
        if (lower.contains("bronze")) return new Color(0xA1887F);
        return defaultColor;
    }

    /**
     * Abbreviates counts: 12,345,678 gives "12M", 250,000 gives "250K", 5000 gives "5K", 12,300
     * gives "12.3K", and values below 1000 are shown as is. Division truncates in the M and upper
     * K ranges.
     */
    private String formatQuantity(int val)
    {
        if (val >= 10_000_000)
            return (val / 1_000_000) + "M";
        if (val >= 100_000)
            return (val / 1000) + "K";
        if (val >= 1000)
        {
            if (val % 1000 == 0)
                return (val / 1000) + "K";
            double k = val / 1000.0;
            return String.format(java.util.Locale.ENGLISH, "%.1fK", k);
        }
        return String.valueOf(val);
    }
}
