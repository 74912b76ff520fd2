/*
 * Builds a fixed lookup table from integer ids to ItemChargeDef records, each describing where one
 * item's charge count comes from. SourceType names the kinds of source. ItemChargeDef's static
 * factories fill its wide constructor with sentinels (-1 for an absent varbit, null for absent
 * objects, 0 for absent ints), so each kind sets only the fields it uses. A static initializer
 * fills CHARGE_MAP once, when the class is initialized. It does this through direct put calls and
 * through registerBarrows and registerMoons, which expand one piece into several ids at different
 * tiers. Nothing in this class reads the table back.
 */
package com.example.essentialsplus.helpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Package-private and final, with only static members and a nested class, so it serves as a holder
 * for the table; nothing in this file creates an instance.
 */
final class ItemChargeRegistry {

    /**
     * Kinds of charge source. Each constant has at least one factory. VARBIT is shared by
     * varbit(), uncharged() and infinite(), and CONFIG_COUNT by both configCount overloads; every
     * other constant comes from exactly one factory.
     */
    enum SourceType {
        VARBIT, BOWFA_BLADE, DIZANAS_QUIVER, BLOWPIPE, BARROWS, MOONS, CONFIG_COUNT, ESSENCE_POUCH, BAG, LOOTING_BAG, MASTER_SCROLL_BOOK, GHOMMALS_HILT, FIXED_VALUE
    }

    /**
     * Description of one item's charge source. All fields are final and set once by the
     * constructor, and type decides which of the other fields carry meaning. Build instances
     * through the static factories so that unused fields get the shared sentinels.
     */
    static final class ItemChargeDef
    {
        /**
         * Selects how the remaining fields are read; the factory that produces each type shows
         * which fields it fills.
         */
        final SourceType type;
        /**
         * Varbit read for the count, or -1 when the def carries none. That is the case for
         * uncharged, infinite, fixed, barrows, moons, bag, looting bag, master scroll book and the
         * three-argument configCount.
         */
        final int primaryVarbit;
        /**
         * Second varbit, set only by bowfaBlade (its corruptionVarbit argument) and by quiver
         * (always 16124); -1 everywhere else.
         */
        final int secondaryVarbit;
        /**
         * Set by uncharged(), by barrows() and moons() when the tier is 0, and by the flag
         * arguments of bowfaBlade, quiver, blowpipe and configCount. Every configCount entry in
         * the table passes false.
         */
        final boolean isUncharged;
        /**
         * Set by infinite() and by the infinite flags of bowfaBlade and quiver; no other factory
         * can set it.
         */
        final boolean isInfinite;
        /**
         * Only blowpipe() fills this slot. Every blowpipe entry in the table passes the two
         * booleans as opposites, so a def is either isUncharged without darts or hasDarts without
         * isUncharged.
         */
        final boolean hasDarts;
        /**
         * Non-null only for BARROWS defs.
         */
        final ItemCharges.BarrowsPiece barrowsPiece;
        /**
         * Tier handed to barrows(): registerBarrows passes 100, 75, 50, 25 or 0. It stays 0 for
         * every non-barrows def, so check type before treating 0 as a tier.
         */
        final int barrowsTier;
        /**
         * Non-null only for MOONS defs.
         */
        final ItemCharges.MoonPiece moonPiece;
        /**
         * Tier handed to moons(): registerMoons passes 3000, -1 or 0. It stays 0 for non-moons
         * defs, so 0 alone does not mark a broken piece unless type is MOONS.
         */
        final int moonTier;
        /**
         * Taken from the barrows or moon piece's getConfigKey(), or passed to configCount or bag;
         * null for every other type. Several ids can share one key, for example the four
         * meat_pouch ids.
         */
        final String configKey;
        /**
         * Boxed so that null can mean "no default". configCount passes its argument through.
         * barrows stores the tier itself, so tier 75 gives 75. moons stores the tier only when it
         * is above 0. All other factories leave it null.
         */
        final Integer defaultCharges;
        /**
         * Serves two purposes. fixed() stores its constant count here, and ghommalsHilt() stores
         * its maxCharges here (3 or 5 in the table). All other factories store 0.
         */
        final int fixedAmount;

        /**
         * Plain field copy with no checks. The argument order matches the field order, and several
         * neighbouring slots share a type (int, boolean), so a swapped pair still compiles; the
         * factories pin which slot each type fills.
         */
        ItemChargeDef(SourceType type, int primaryVarbit, int secondaryVarbit, boolean isUncharged,
                      boolean isInfinite, boolean hasDarts, ItemCharges.BarrowsPiece barrowsPiece,
                      int barrowsTier, ItemCharges.MoonPiece moonPiece, int moonTier,
                      String configKey, Integer defaultCharges, int fixedAmount)
        {
            this.type = type;
            this.primaryVarbit = primaryVarbit;
            this.secondaryVarbit = secondaryVarbit;
            this.isUncharged = isUncharged;
            this.isInfinite = isInfinite;
            this.hasDarts = hasDarts;
            this.barrowsPiece = barrowsPiece;
            this.barrowsTier = barrowsTier;
            this.moonPiece = moonPiece;
            this.moonTier = moonTier;
            this.configKey = configKey;
            this.defaultCharges = defaultCharges;
            this.fixedAmount = fixedAmount;
        }

        /**
         * Reads the count from a single varbit and nothing else. For example, 26818 maps to varbit
         * 13707.
         */
        static ItemChargeDef varbit(int varbitId)
        {
            return new ItemChargeDef(SourceType.VARBIT, varbitId, -1, false, false, false, null, 0, null, 0, null, null, 0);
        }

        /**
         * Marks an item as empty. The type stays VARBIT but primaryVarbit is -1, so isUncharged
         * must be checked before a VARBIT def is treated as having a varbit to read.
         */
        static ItemChargeDef uncharged()
        {
            return new ItemChargeDef(SourceType.VARBIT, -1, -1, true, false, false, null, 0, null, 0, null, null, 0);
        }

        /**
         * Same shape as uncharged(), with isInfinite set instead. It is again VARBIT with no
         * varbit number.
         */
        static ItemChargeDef infinite()
        {
            return new ItemChargeDef(SourceType.VARBIT, -1, -1, false, true, false, null, 0, null, 0, null, null, 0);
        }

        /**
         * Constant count held in fixedAmount and not read from any varbit or key. For example,
         * 10027 stores 2, while 10028 and 4251 store 1.
         */
        static ItemChargeDef fixed(int amount)
        {
            return new ItemChargeDef(SourceType.FIXED_VALUE, -1, -1, false, false, false, null, 0, null, 0, null, null, amount);
        }

        /**
         * chargesVarbit goes to primaryVarbit and corruptionVarbit to secondaryVarbit. The table
         * uses two pairs, 16130/16120 and 16133/16121, and never passes both flags as true.
         */
        static ItemChargeDef bowfaBlade(int chargesVarbit, int corruptionVarbit, boolean uncharged, boolean infinite)
        {
            return new ItemChargeDef(SourceType.BOWFA_BLADE, chargesVarbit, corruptionVarbit, uncharged, infinite, false, null, 0, null, 0, null, null, 0);
        }

        /**
         * Both varbits are fixed here (16127 primary, 16124 secondary), so every quiver id shares
         * them and only the two flags differ between entries.
         */
        static ItemChargeDef quiver(boolean uncharged, boolean infinite)
        {
            return new ItemChargeDef(SourceType.DIZANAS_QUIVER, 16127, 16124, uncharged, infinite, false, null, 0, null, 0, null, null, 0);
        }

        /**
         * Primary varbit fixed at 16147 for every blowpipe id. hasDarts is filled from the third
         * boolean slot, which only this factory uses.
         */
        static ItemChargeDef blowpipe(boolean isUncharged, boolean hasDarts)
        {
            return new ItemChargeDef(SourceType.BLOWPIPE, 16147, -1, isUncharged, false, hasDarts, null, 0, null, 0, null, null, 0);
        }

        /**
         * isUncharged is derived from tier == 0, and the tier is boxed into defaultCharges. Tier
         * 50 gives defaultCharges 50; tier 0 gives isUncharged true with defaultCharges 0.
         * configKey comes from piece.getConfigKey(), so a null piece throws NullPointerException.
         */
        static ItemChargeDef barrows(ItemCharges.BarrowsPiece piece, int tier)
        {
            return new ItemChargeDef(SourceType.BARROWS, -1, -1, tier == 0, false, false, piece, tier, null, 0, piece.getConfigKey(), tier, 0);
        }

        /**
         * Like barrows(), but defaultCharges stays null unless the tier is positive. 3000 gives
         * 3000; -1 gives null; 0 gives null with isUncharged true. The piece must be non-null for
         * the getConfigKey() call.
         */
        static ItemChargeDef moons(ItemCharges.MoonPiece piece, int tier)
        {
            return new ItemChargeDef(SourceType.MOONS, -1, -1, tier == 0, false, false, null, 0, piece, tier, piece.getConfigKey(), tier > 0 ? tier : null, 0);
        }

        /**
         * A varbit plus a cap, with maxCharges stored in fixedAmount rather than defaultCharges.
         * Ids 25926 and 25928 use varbit 12875 with caps 3 and 5; ids 25932 and 25934 use 12876
         * with the same caps.
         */
        static ItemChargeDef ghommalsHilt(int maxCharges, int varbitId)
        {
            return new ItemChargeDef(SourceType.GHOMMALS_HILT, varbitId, -1, false, false, false, null, 0, null, 0, null, null, maxCharges);
        }

        /**
         * Carries no varbit, key or default, so only the type identifies it. Nothing in the def
         * points at MASTER_SCROLL_BOOK_VARBITS.
         */
        static ItemChargeDef masterScrollBook()
        {
            return new ItemChargeDef(SourceType.MASTER_SCROLL_BOOK, -1, -1, false, false, false, null, 0, null, 0, null, null, 0);
        }

        /**
         * Config-keyed count with primaryVarbit -1. defaultCharges may be null: gricollers_can
         * defaults to 1000, while dragonfire_shield has none.
         */
        static ItemChargeDef configCount(String configKey, Integer defaultCharges, boolean isUncharged)
        {
            return new ItemChargeDef(SourceType.CONFIG_COUNT, -1, -1, isUncharged, false, false, null, 0, null, 0, configKey, defaultCharges, 0);
        }

        /**
         * Same as the other overload, but it also records a varbit. Passing -1, as the
         * trident_of_the_swamp entries do, yields a def equal in content to the three-argument
         * form.
         */
        static ItemChargeDef configCount(String configKey, int primaryVarbit, Integer defaultCharges, boolean isUncharged)
        {
            return new ItemChargeDef(SourceType.CONFIG_COUNT, primaryVarbit, -1, isUncharged, false, false, null, 0, null, 0, configKey, defaultCharges, 0);
        }

        /**
         * Varbit-only def under its own type. Several ids share one varbit; for example, 5510 and
         * 5511 both use 604.
         */
        static ItemChargeDef essencePouch(int amountVarbit)
        {
            return new ItemChargeDef(SourceType.ESSENCE_POUCH, amountVarbit, -1, false, false, false, null, 0, null, 0, null, null, 0);
        }

        /**
         * Keyed only by configKey, with no varbit or default. Ids that pass the same key, such as
         * 12019 and 24480 with coal_bag, get defs equal in content.
         */
        static ItemChargeDef bag(String configKey)
        {
            return new ItemChargeDef(SourceType.BAG, -1, -1, false, false, false, null, 0, null, 0, configKey, null, 0);
        }

        /**
         * No varbit, key or default; the LOOTING_BAG type is the only information carried.
         */
        static ItemChargeDef lootingBag()
        {
            return new ItemChargeDef(SourceType.LOOTING_BAG, -1, -1, false, false, false, null, 0, null, 0, null, null, 0);
        }
    }

    /**
     * Nineteen varbit numbers kept beside the table. Nothing in this class reads them, and
     * masterScrollBook() defs store none of them.
     */
    static final int[] MASTER_SCROLL_BOOK_VARBITS = new int[]{5672, 5673, 5674, 5675, 5676, 5677, 5678, 5679, 5680, 5681, 5682, 5683, 5684, 6056, 8253, 10967, 10995, 11029, 16238};

    /**
     * Lookup from integer id to def, filled entirely by the static block below during class
     * initialization, which the JVM finishes before the class can be used. HashMap.get returns
     * null for an id with no entry. A second put for the same id replaces the earlier def, so the
     * last registration wins.
     */
    static final Map<Integer, ItemChargeDef> CHARGE_MAP = new HashMap<>();

    static {
        // Blowpipe ids come in pairs. The first put of each pair is the empty form (isUncharged,
        // no darts) and the second is the loaded form (hasDarts). All of them share varbit 16147
        // through blowpipe().
        CHARGE_MAP.put(12924, ItemChargeDef.blowpipe(true, false));
        CHARGE_MAP.put(12926, ItemChargeDef.blowpipe(false, true));
        CHARGE_MAP.put(28687, ItemChargeDef.blowpipe(true, false));
        CHARGE_MAP.put(28688, ItemChargeDef.blowpipe(false, true));
        CHARGE_MAP.put(30373, ItemChargeDef.blowpipe(true, false));
        CHARGE_MAP.put(30374, ItemChargeDef.blowpipe(false, true));
        CHARGE_MAP.put(31577, ItemChargeDef.blowpipe(true, false));
        CHARGE_MAP.put(31575, ItemChargeDef.blowpipe(false, true));
        CHARGE_MAP.put(31581, ItemChargeDef.blowpipe(true, false));
        CHARGE_MAP.put(31579, ItemChargeDef.blowpipe(false, true));
        CHARGE_MAP.put(31585, ItemChargeDef.blowpipe(true, false));
        CHARGE_MAP.put(31583, ItemChargeDef.blowpipe(false, true));

        // Each call registers six ids for one piece: the base id and id100 at tier 100, then 75,
        // 50, 25 and 0. A piece can be registered more than once with different id sets, as
        // AHRIM_HOOD is with 4708 and with 30445.
        registerBarrows(ItemCharges.BarrowsPiece.DHAROK_HELM, 4716, 4880, 4881, 4882, 4883, 4884);
        registerBarrows(ItemCharges.BarrowsPiece.DHAROK_BODY, 4720, 4892, 4893, 4894, 4895, 4896);
        registerBarrows(ItemCharges.BarrowsPiece.DHAROK_LEGS, 4722, 4898, 4899, 4900, 4901, 4902);
        registerBarrows(ItemCharges.BarrowsPiece.DHAROK_WEAPON, 4718, 4886, 4887, 4888, 4889, 4890);
        registerBarrows(ItemCharges.BarrowsPiece.AHRIM_HOOD, 4708, 4856, 4857, 4858, 4859, 4860);
        registerBarrows(ItemCharges.BarrowsPiece.AHRIM_BODY, 4712, 4868, 4869, 4870, 4871, 4872);
        registerBarrows(ItemCharges.BarrowsPiece.AHRIM_LEGS, 4714, 4874, 4875, 4876, 4877, 4878);
        registerBarrows(ItemCharges.BarrowsPiece.AHRIM_WEAPON, 4710, 4862, 4863, 4864, 4865, 4866);
        registerBarrows(ItemCharges.BarrowsPiece.AHRIM_HOOD, 30445, 30519, 30525, 30531, 30537, 30543);
        registerBarrows(ItemCharges.BarrowsPiece.AHRIM_BODY, 30447, 30521, 30527, 30533, 30539, 30545);
        registerBarrows(ItemCharges.BarrowsPiece.AHRIM_LEGS, 30449, 30523, 30529, 30535, 30541, 30547);
        registerBarrows(ItemCharges.BarrowsPiece.AHRIM_WEAPON, 30568, 30570, 30571, 30572, 30573, 30574);
        registerBarrows(ItemCharges.BarrowsPiece.GUTHAN_HELM, 4724, 4904, 4905, 4906, 4907, 4908);
        registerBarrows(ItemCharges.BarrowsPiece.GUTHAN_BODY, 4728, 4916, 4917, 4918, 4919, 4920);
        registerBarrows(ItemCharges.BarrowsPiece.GUTHAN_LEGS, 4730, 4922, 4923, 4924, 4925, 4926);
        registerBarrows(ItemCharges.BarrowsPiece.GUTHAN_WEAPON, 4726, 4910, 4911, 4912, 4913, 4914);
        registerBarrows(ItemCharges.BarrowsPiece.KARIL_COIF, 4732, 4928, 4929, 4930, 4931, 4932);
        registerBarrows(ItemCharges.BarrowsPiece.KARIL_BODY, 4736, 4940, 4941, 4942, 4943, 4944);
        registerBarrows(ItemCharges.BarrowsPiece.KARIL_LEGS, 4738, 4946, 4947, 4948, 4949, 4950);
        registerBarrows(ItemCharges.BarrowsPiece.KARIL_WEAPON, 4734, 4934, 4935, 4936, 4937, 4938);
        registerBarrows(ItemCharges.BarrowsPiece.TORAG_HELM, 4745, 4952, 4953, 4954, 4955, 4956);
        registerBarrows(ItemCharges.BarrowsPiece.TORAG_BODY, 4749, 4964, 4965, 4966, 4967, 4968);
        registerBarrows(ItemCharges.BarrowsPiece.TORAG_LEGS, 4751, 4970, 4971, 4972, 4973, 4974);
        registerBarrows(ItemCharges.BarrowsPiece.TORAG_WEAPON, 4747, 4958, 4959, 4960, 4961, 4962);
        registerBarrows(ItemCharges.BarrowsPiece.VERAC_HELM, 4753, 4976, 4977, 4978, 4979, 4980);
        registerBarrows(ItemCharges.BarrowsPiece.VERAC_BODY, 4757, 4988, 4989, 4990, 4991, 4992);
        registerBarrows(ItemCharges.BarrowsPiece.VERAC_LEGS, 4759, 4994, 4995, 4996, 4997, 4998);
        registerBarrows(ItemCharges.BarrowsPiece.VERAC_WEAPON, 4755, 4982, 4983, 4984, 4985, 4986);

        // Each moon piece gets its base id at tier 3000, one degraded id at -1 and its broken id
        // at 0. Every call here passes 0 for degradedId2, so the optional second degraded slot is
        // always skipped.
        registerMoons(ItemCharges.MoonPiece.BLOOD_CHEST, 29022, 29043, 0, 29067);
        registerMoons(ItemCharges.MoonPiece.BLOOD_HELM, 29028, 29047, 0, 29073);
        registerMoons(ItemCharges.MoonPiece.BLOOD_LEGS, 29025, 29045, 0, 29070);
        registerMoons(ItemCharges.MoonPiece.BLUE_CHEST, 29013, 29037, 0, 29058);
        registerMoons(ItemCharges.MoonPiece.BLUE_HELM, 29019, 29041, 0, 29064);
        registerMoons(ItemCharges.MoonPiece.BLUE_LEGS, 29016, 29039, 0, 29061);
        registerMoons(ItemCharges.MoonPiece.ECLIPSE_CHEST, 29004, 29031, 0, 29049);
        registerMoons(ItemCharges.MoonPiece.ECLIPSE_HELM, 29010, 29035, 0, 29055);
        registerMoons(ItemCharges.MoonPiece.ECLIPSE_LEGS, 29007, 29033, 0, 29052);

        // From here many ids sit beside a partner entry: a configCount, varbit or other def for
        // one id next to an uncharged() entry for another.
        CHARGE_MAP.put(11283, ItemChargeDef.configCount("dragonfire_shield", null, false));
        CHARGE_MAP.put(11284, ItemChargeDef.uncharged());
        CHARGE_MAP.put(22002, ItemChargeDef.configCount("dragonfire_ward", null, false));
        CHARGE_MAP.put(22003, ItemChargeDef.uncharged());
        CHARGE_MAP.put(21633, ItemChargeDef.configCount("ancient_wyvern_shield", null, false));
        CHARGE_MAP.put(21634, ItemChargeDef.uncharged());
        // 21389 gets the master scroll book def, while 21387 is marked empty.
        CHARGE_MAP.put(21389, ItemChargeDef.masterScrollBook());
        CHARGE_MAP.put(21387, ItemChargeDef.uncharged());
        CHARGE_MAP.put(26815, ItemChargeDef.uncharged());
        CHARGE_MAP.put(26818, ItemChargeDef.varbit(13707));
        // Each hilt set runs 3-cap, 5-cap, then infinite(): 25926, 25928 and 25930 on varbit
        // 12875, then 25932, 25934 and 25936 on 12876.
        CHARGE_MAP.put(25926, ItemChargeDef.ghommalsHilt(3, 12875));
        CHARGE_MAP.put(25928, ItemChargeDef.ghommalsHilt(5, 12875));
        CHARGE_MAP.put(25930, ItemChargeDef.infinite());
        CHARGE_MAP.put(25932, ItemChargeDef.ghommalsHilt(3, 12876));
        CHARGE_MAP.put(25934, ItemChargeDef.ghommalsHilt(5, 12876));
        CHARGE_MAP.put(25936, ItemChargeDef.infinite());
        CHARGE_MAP.put(22997, ItemChargeDef.configCount("bottomless_compost_bucket", null, false));
        CHARGE_MAP.put(22994, ItemChargeDef.uncharged());
        CHARGE_MAP.put(33091, ItemChargeDef.configCount("bottomless_milk_bucket", null, false));
        CHARGE_MAP.put(33091, ItemChargeDef.uncharged());
        // 1000 becomes defaultCharges; isUncharged stays false, as in every configCount entry.
        CHARGE_MAP.put(13353, ItemChargeDef.configCount("gricollers_can", 1000, false));
        CHARGE_MAP.put(29309, ItemChargeDef.bag("huntsmans_kit"));
        CHARGE_MAP.put(25580, ItemChargeDef.bag("tackle_box"));
        // 26784 and 26786 share varbit 13682. 5510 to 5515 pair up on 604, 605 and 606, and 5509
        // alone uses 603.
        CHARGE_MAP.put(26784, ItemChargeDef.essencePouch(13682));
        CHARGE_MAP.put(26786, ItemChargeDef.essencePouch(13682));
        CHARGE_MAP.put(5509, ItemChargeDef.essencePouch(603));
        CHARGE_MAP.put(5510, ItemChargeDef.essencePouch(604));
        CHARGE_MAP.put(5511, ItemChargeDef.essencePouch(604));
        CHARGE_MAP.put(5512, ItemChargeDef.essencePouch(605));
        CHARGE_MAP.put(5513, ItemChargeDef.essencePouch(605));
        CHARGE_MAP.put(5514, ItemChargeDef.essencePouch(606));
        CHARGE_MAP.put(5515, ItemChargeDef.essencePouch(606));
        // Several ids register one bag key: four ids each for meat_pouch and fur_pouch.
        CHARGE_MAP.put(29295, ItemChargeDef.bag("meat_pouch"));
        CHARGE_MAP.put(29462, ItemChargeDef.bag("meat_pouch"));
        CHARGE_MAP.put(29297, ItemChargeDef.bag("meat_pouch"));
        CHARGE_MAP.put(29464, ItemChargeDef.bag("meat_pouch"));
        CHARGE_MAP.put(29299, ItemChargeDef.bag("fur_pouch"));
        CHARGE_MAP.put(29466, ItemChargeDef.bag("fur_pouch"));
        CHARGE_MAP.put(29303, ItemChargeDef.bag("fur_pouch"));
        CHARGE_MAP.put(29470, ItemChargeDef.bag("fur_pouch"));
        CHARGE_MAP.put(12854, ItemChargeDef.bag("flamtaer_bag"));
        CHARGE_MAP.put(28140, ItemChargeDef.bag("log_basket"));
        CHARGE_MAP.put(28143, ItemChargeDef.bag("log_basket"));
        // Defaults are per id, not per key: the three quetzal_whistle ids share one key but
        // default to 5, 20 and 50.
        CHARGE_MAP.put(29271, ItemChargeDef.configCount("quetzal_whistle", 5, false));
        CHARGE_MAP.put(29273, ItemChargeDef.configCount("quetzal_whistle", 20, false));
        CHARGE_MAP.put(29275, ItemChargeDef.configCount("quetzal_whistle", 50, false));
        CHARGE_MAP.put(30000, ItemChargeDef.configCount("chugging_barrel", null, false));
        CHARGE_MAP.put(30002, ItemChargeDef.uncharged());
        // The falador_shield ids share one key; 13120 defaults to 2, while the other three default
        // to 1.
        CHARGE_MAP.put(13117, ItemChargeDef.configCount("falador_shield", 1, false));
        CHARGE_MAP.put(13118, ItemChargeDef.configCount("falador_shield", 1, false));
        CHARGE_MAP.put(13119, ItemChargeDef.configCount("falador_shield", 1, false));
        CHARGE_MAP.put(13120, ItemChargeDef.configCount("falador_shield", 2, false));
        CHARGE_MAP.put(21760, ItemChargeDef.configCount("kharedsts_memoirs", null, false));
        CHARGE_MAP.put(25818, ItemChargeDef.configCount("kharedsts_memoirs", null, false));
        // In the groups that follow, the top id of ardougne_cloak, fremennik_sea_boots,
        // kandarin_headgear and western_banner maps to infinite(). morytania_legs has two infinite
        // ids, and explorers_ring has none.
        CHARGE_MAP.put(13121, ItemChargeDef.configCount("ardougne_cloak", 1, false));
        CHARGE_MAP.put(13122, ItemChargeDef.configCount("ardougne_cloak", 3, false));
        CHARGE_MAP.put(13123, ItemChargeDef.configCount("ardougne_cloak", 5, false));
        CHARGE_MAP.put(13124, ItemChargeDef.infinite());
        CHARGE_MAP.put(13125, ItemChargeDef.configCount("explorers_ring", null, false));
        CHARGE_MAP.put(13126, ItemChargeDef.configCount("explorers_ring", null, false));
        CHARGE_MAP.put(13127, ItemChargeDef.configCount("explorers_ring", null, false));
        CHARGE_MAP.put(13128, ItemChargeDef.configCount("explorers_ring", null, false));
        CHARGE_MAP.put(13129, ItemChargeDef.configCount("fremennik_sea_boots", 1, false));
        CHARGE_MAP.put(13130, ItemChargeDef.configCount("fremennik_sea_boots", 1, false));
        CHARGE_MAP.put(13131, ItemChargeDef.configCount("fremennik_sea_boots", 1, false));
        CHARGE_MAP.put(13132, ItemChargeDef.infinite());
        CHARGE_MAP.put(13137, ItemChargeDef.configCount("kandarin_headgear", 1, false));
        CHARGE_MAP.put(13138, ItemChargeDef.configCount("kandarin_headgear", 1, false));
        CHARGE_MAP.put(13139, ItemChargeDef.configCount("kandarin_headgear", 1, false));
        CHARGE_MAP.put(13140, ItemChargeDef.infinite());
        CHARGE_MAP.put(13112, ItemChargeDef.configCount("morytania_legs", 2, false));
        CHARGE_MAP.put(13113, ItemChargeDef.configCount("morytania_legs", 5, false));
        CHARGE_MAP.put(13114, ItemChargeDef.infinite());
        CHARGE_MAP.put(13115, ItemChargeDef.infinite());
        CHARGE_MAP.put(13141, ItemChargeDef.configCount("western_banner", 1, false));
        CHARGE_MAP.put(13142, ItemChargeDef.configCount("western_banner", 1, false));
        CHARGE_MAP.put(13143, ItemChargeDef.configCount("western_banner", 1, false));
        CHARGE_MAP.put(13144, ItemChargeDef.infinite());
        CHARGE_MAP.put(9762, ItemChargeDef.configCount("magic_cape", 5, false));
        CHARGE_MAP.put(9763, ItemChargeDef.configCount("magic_cape", 5, false));
        CHARGE_MAP.put(12006, ItemChargeDef.configCount("abyssal_tentacle", null, false));
        CHARGE_MAP.put(26484, ItemChargeDef.configCount("abyssal_tentacle", null, false));
        // Four scythe ids share one key with no default; four separate uncharged() ids follow
        // them.
        CHARGE_MAP.put(22325, ItemChargeDef.configCount("scythe_of_vitur", null, false));
        CHARGE_MAP.put(25736, ItemChargeDef.configCount("scythe_of_vitur", null, false));
        CHARGE_MAP.put(25739, ItemChargeDef.configCount("scythe_of_vitur", null, false));
        CHARGE_MAP.put(28543, ItemChargeDef.configCount("scythe_of_vitur", null, false));
        CHARGE_MAP.put(22486, ItemChargeDef.uncharged());
        CHARGE_MAP.put(25738, ItemChargeDef.uncharged());
        CHARGE_MAP.put(25741, ItemChargeDef.uncharged());
        CHARGE_MAP.put(28545, ItemChargeDef.uncharged());
        // Defaults differ within one key: the ibans_staff ids alternate between 120 and 2500.
        CHARGE_MAP.put(1409, ItemChargeDef.configCount("ibans_staff", 120, false));
        CHARGE_MAP.put(12658, ItemChargeDef.configCount("ibans_staff", 2500, false));
        CHARGE_MAP.put(33330, ItemChargeDef.configCount("ibans_staff", 120, false));
        CHARGE_MAP.put(33332, ItemChargeDef.configCount("ibans_staff", 2500, false));
        CHARGE_MAP.put(21255, ItemChargeDef.configCount("slayers_staff_e", null, false));
        // Three ids share the infernal_tools key with default 5000, and each is followed by an
        // uncharged() id.
        CHARGE_MAP.put(13241, ItemChargeDef.configCount("infernal_tools", 5000, false));
        CHARGE_MAP.put(13242, ItemChargeDef.uncharged());
        CHARGE_MAP.put(13243, ItemChargeDef.configCount("infernal_tools", 5000, false));
        CHARGE_MAP.put(13244, ItemChargeDef.uncharged());
        CHARGE_MAP.put(21031, ItemChargeDef.configCount("infernal_tools", 5000, false));
        CHARGE_MAP.put(21033, ItemChargeDef.uncharged());
        CHARGE_MAP.put(9013, ItemChargeDef.configCount("skull_sceptre", null, false));
        CHARGE_MAP.put(21276, ItemChargeDef.infinite());
        CHARGE_MAP.put(9625, ItemChargeDef.configCount("crystal_saw", 28, false));
        CHARGE_MAP.put(11258, ItemChargeDef.configCount("jar_generator", 100, false));
        // fixed() entries store a constant in fixedAmount: 1 for 10028, 4251 and 11090, and 2 for
        // 10027.
        CHARGE_MAP.put(10028, ItemChargeDef.fixed(1));
        CHARGE_MAP.put(10027, ItemChargeDef.fixed(2));
        CHARGE_MAP.put(4251, ItemChargeDef.fixed(1));
        CHARGE_MAP.put(4252, ItemChargeDef.uncharged());
        CHARGE_MAP.put(19564, ItemChargeDef.infinite());
        CHARGE_MAP.put(26392, ItemChargeDef.configCount("blood_essence", 1000, false));
        CHARGE_MAP.put(26390, ItemChargeDef.uncharged());
        CHARGE_MAP.put(21143, ItemChargeDef.configCount("dodgy_necklace", 10, false));
        CHARGE_MAP.put(2568, ItemChargeDef.configCount("ring_of_forging", 140, false));
        CHARGE_MAP.put(2550, ItemChargeDef.configCount("ring_of_recoil", 40, false));
        CHARGE_MAP.put(5521, ItemChargeDef.configCount("binding_necklace", 16, false));
        CHARGE_MAP.put(21163, ItemChargeDef.configCount("amulet_of_chemistry", 5, false));
        CHARGE_MAP.put(21160, ItemChargeDef.configCount("amulet_of_bounty", 10, false));
        CHARGE_MAP.put(24738, ItemChargeDef.configCount("strange_old_lockpick", 50, false));
        CHARGE_MAP.put(24740, ItemChargeDef.configCount("strange_old_lockpick", 50, false));
        CHARGE_MAP.put(13660, ItemChargeDef.configCount("chronicle", 1000, false));
        CHARGE_MAP.put(21183, ItemChargeDef.configCount("bracelet_of_slaughter", 30, false));
        CHARGE_MAP.put(21177, ItemChargeDef.configCount("expeditious_bracelet", 30, false));
        CHARGE_MAP.put(11074, ItemChargeDef.configCount("bracelet_of_clay", 28, false));
        CHARGE_MAP.put(21180, ItemChargeDef.configCount("flamtaer_bracelet", 80, false));
        CHARGE_MAP.put(11090, ItemChargeDef.fixed(1));
        CHARGE_MAP.put(11088, ItemChargeDef.configCount("inoculation_bracelet", 100, false));
        CHARGE_MAP.put(24736, ItemChargeDef.configCount("ring_of_endurance", null, false));
        CHARGE_MAP.put(24735, ItemChargeDef.uncharged());
        CHARGE_MAP.put(19707, ItemChargeDef.infinite());
        CHARGE_MAP.put(23946, ItemChargeDef.infinite());
        // Bag keys with several ids each: two for coal_bag, five for gem_bag, four for herb_sack,
        // two for fish_barrel and two for seed_box.
        CHARGE_MAP.put(12019, ItemChargeDef.bag("coal_bag"));
        CHARGE_MAP.put(24480, ItemChargeDef.bag("coal_bag"));
        CHARGE_MAP.put(12020, ItemChargeDef.bag("gem_bag"));
        CHARGE_MAP.put(24481, ItemChargeDef.bag("gem_bag"));
        CHARGE_MAP.put(19473, ItemChargeDef.bag("gem_bag"));
        CHARGE_MAP.put(24853, ItemChargeDef.bag("gem_bag"));
        CHARGE_MAP.put(25537, ItemChargeDef.bag("gem_bag"));
        CHARGE_MAP.put(13226, ItemChargeDef.bag("herb_sack"));
        CHARGE_MAP.put(24478, ItemChargeDef.bag("herb_sack"));
        CHARGE_MAP.put(33135, ItemChargeDef.bag("herb_sack"));
        CHARGE_MAP.put(33137, ItemChargeDef.bag("herb_sack"));
        CHARGE_MAP.put(25582, ItemChargeDef.bag("fish_barrel"));
        CHARGE_MAP.put(25584, ItemChargeDef.bag("fish_barrel"));
        CHARGE_MAP.put(24882, ItemChargeDef.bag("plank_sack"));
        CHARGE_MAP.put(13639, ItemChargeDef.bag("seed_box"));
        CHARGE_MAP.put(24482, ItemChargeDef.bag("seed_box"));
        // Both looting bag ids get the key-less LOOTING_BAG def.
        CHARGE_MAP.put(11941, ItemChargeDef.lootingBag());
        CHARGE_MAP.put(22586, ItemChargeDef.lootingBag());
        CHARGE_MAP.put(12929, ItemChargeDef.uncharged());
        // The four-argument configCount records both a key and a varbit. Here serpentine_helm uses
        // 16128 on three ids, each placed next to an uncharged() id.
        CHARGE_MAP.put(12931, ItemChargeDef.configCount("serpentine_helm", 16128, null, false));
        CHARGE_MAP.put(13196, ItemChargeDef.uncharged());
        CHARGE_MAP.put(13197, ItemChargeDef.configCount("serpentine_helm", 16128, null, false));
        CHARGE_MAP.put(13198, ItemChargeDef.uncharged());
        CHARGE_MAP.put(13199, ItemChargeDef.configCount("serpentine_helm", 16128, null, false));
        CHARGE_MAP.put(28583, ItemChargeDef.uncharged());
        CHARGE_MAP.put(28585, ItemChargeDef.configCount("warped_sceptre", 16155, null, false));
        CHARGE_MAP.put(27275, ItemChargeDef.configCount("tumekens_shadow", 16156, null, false));
        CHARGE_MAP.put(27277, ItemChargeDef.uncharged());
        CHARGE_MAP.put(28547, ItemChargeDef.configCount("tumekens_shadow", 16156, null, false));
        CHARGE_MAP.put(28549, ItemChargeDef.uncharged());
        CHARGE_MAP.put(25987, ItemChargeDef.configCount("tumekens_shadow", 16156, null, false));
        CHARGE_MAP.put(25989, ItemChargeDef.uncharged());
        CHARGE_MAP.put(22323, ItemChargeDef.configCount("sanguinesti_staff", 16143, null, false));
        CHARGE_MAP.put(22481, ItemChargeDef.uncharged());
        CHARGE_MAP.put(25731, ItemChargeDef.configCount("sanguinesti_staff", 16143, null, false));
        CHARGE_MAP.put(25733, ItemChargeDef.uncharged());
        CHARGE_MAP.put(11905, ItemChargeDef.configCount("trident_of_the_seas", 16126, null, false));
        CHARGE_MAP.put(11907, ItemChargeDef.configCount("trident_of_the_seas", 16126, null, false));
        CHARGE_MAP.put(11908, ItemChargeDef.uncharged());
        CHARGE_MAP.put(33323, ItemChargeDef.configCount("trident_of_the_seas", 16126, null, false));
        CHARGE_MAP.put(33322, ItemChargeDef.configCount("trident_of_the_seas", 16126, null, false));
        CHARGE_MAP.put(33434, ItemChargeDef.uncharged());
        CHARGE_MAP.put(22288, ItemChargeDef.configCount("trident_of_the_seas_e", 16164, null, false));
        CHARGE_MAP.put(22290, ItemChargeDef.uncharged());
        CHARGE_MAP.put(33326, ItemChargeDef.configCount("trident_of_the_seas_e", 16164, null, false));
        CHARGE_MAP.put(33328, ItemChargeDef.uncharged());
        CHARGE_MAP.put(12899, ItemChargeDef.configCount("trident_of_the_swamp", -1, null, false));
        CHARGE_MAP.put(12900, ItemChargeDef.uncharged());
        CHARGE_MAP.put(33314, ItemChargeDef.configCount("trident_of_the_swamp", -1, null, false));
        CHARGE_MAP.put(33316, ItemChargeDef.uncharged());
        CHARGE_MAP.put(22292, ItemChargeDef.configCount("trident_of_the_swamp_e", -1, null, false));
        CHARGE_MAP.put(22294, ItemChargeDef.uncharged());
        CHARGE_MAP.put(33318, ItemChargeDef.configCount("trident_of_the_swamp_e", -1, null, false));
        CHARGE_MAP.put(33320, ItemChargeDef.uncharged());
        CHARGE_MAP.put(12902, ItemChargeDef.uncharged());
        CHARGE_MAP.put(12904, ItemChargeDef.varbit(16129));
        CHARGE_MAP.put(33035, ItemChargeDef.uncharged());
        CHARGE_MAP.put(33036, ItemChargeDef.varbit(16129));
        // Two bowfaBlade families follow: ids on 16130/16120 and ids on 16133/16121. In each
        // family the first id is isUncharged. 25865, 27187 and 23995 set neither flag, and the
        // rest are isInfinite.
        CHARGE_MAP.put(25862, ItemChargeDef.bowfaBlade(16130, 16120, true, false));
        CHARGE_MAP.put(25865, ItemChargeDef.bowfaBlade(16130, 16120, false, false));
        CHARGE_MAP.put(25867, ItemChargeDef.bowfaBlade(16130, 16120, false, true));
        CHARGE_MAP.put(25869, ItemChargeDef.bowfaBlade(16130, 16120, false, true));
        CHARGE_MAP.put(25884, ItemChargeDef.bowfaBlade(16130, 16120, false, true));
        CHARGE_MAP.put(25886, ItemChargeDef.bowfaBlade(16130, 16120, false, true));
        CHARGE_MAP.put(25888, ItemChargeDef.bowfaBlade(16130, 16120, false, true));
        CHARGE_MAP.put(25890, ItemChargeDef.bowfaBlade(16130, 16120, false, true));
        CHARGE_MAP.put(25892, ItemChargeDef.bowfaBlade(16130, 16120, false, true));
        CHARGE_MAP.put(25894, ItemChargeDef.bowfaBlade(16130, 16120, false, true));
        CHARGE_MAP.put(25896, ItemChargeDef.bowfaBlade(16130, 16120, false, true));
        CHARGE_MAP.put(27187, ItemChargeDef.bowfaBlade(16130, 16120, false, false));
        CHARGE_MAP.put(33021, ItemChargeDef.bowfaBlade(16130, 16120, false, true));
        CHARGE_MAP.put(23997, ItemChargeDef.bowfaBlade(16133, 16121, true, false));
        CHARGE_MAP.put(23995, ItemChargeDef.bowfaBlade(16133, 16121, false, false));
        CHARGE_MAP.put(24551, ItemChargeDef.bowfaBlade(16133, 16121, false, true));
        CHARGE_MAP.put(24553, ItemChargeDef.bowfaBlade(16133, 16121, false, true));
        CHARGE_MAP.put(25870, ItemChargeDef.bowfaBlade(16133, 16121, false, true));
        CHARGE_MAP.put(25872, ItemChargeDef.bowfaBlade(16133, 16121, false, true));
        CHARGE_MAP.put(25874, ItemChargeDef.bowfaBlade(16133, 16121, false, true));
        CHARGE_MAP.put(25876, ItemChargeDef.bowfaBlade(16133, 16121, false, true));
        CHARGE_MAP.put(25878, ItemChargeDef.bowfaBlade(16133, 16121, false, true));
        CHARGE_MAP.put(25880, ItemChargeDef.bowfaBlade(16133, 16121, false, true));
        CHARGE_MAP.put(25882, ItemChargeDef.bowfaBlade(16133, 16121, false, true));
        CHARGE_MAP.put(27612, ItemChargeDef.uncharged());
        CHARGE_MAP.put(27610, ItemChargeDef.configCount("venator_bow", 16146, null, false));
        CHARGE_MAP.put(30434, ItemChargeDef.configCount("venator_bow", 16146, null, false));
        CHARGE_MAP.put(30436, ItemChargeDef.uncharged());
        CHARGE_MAP.put(28919, ItemChargeDef.uncharged());
        CHARGE_MAP.put(28922, ItemChargeDef.varbit(16161));
        CHARGE_MAP.put(19675, ItemChargeDef.configCount("arclight", 16134, null, false));
        CHARGE_MAP.put(30305, ItemChargeDef.uncharged());
        // Quiver ids differ only in their two flags. None sets both, and 28951, 28953, 28902 and
        // 28906 set neither.
        CHARGE_MAP.put(28951, ItemChargeDef.quiver(false, false));
        CHARGE_MAP.put(28953, ItemChargeDef.quiver(false, false));
        CHARGE_MAP.put(28947, ItemChargeDef.quiver(true, false));
        CHARGE_MAP.put(28949, ItemChargeDef.quiver(true, false));
        CHARGE_MAP.put(28955, ItemChargeDef.quiver(false, true));
        CHARGE_MAP.put(28957, ItemChargeDef.quiver(false, true));
        CHARGE_MAP.put(28826, ItemChargeDef.quiver(true, false));
        CHARGE_MAP.put(28828, ItemChargeDef.quiver(false, true));
        CHARGE_MAP.put(33524, ItemChargeDef.quiver(true, false));
        CHARGE_MAP.put(33526, ItemChargeDef.quiver(true, false));
        CHARGE_MAP.put(33528, ItemChargeDef.quiver(false, true));
        CHARGE_MAP.put(33530, ItemChargeDef.quiver(false, true));
        CHARGE_MAP.put(28902, ItemChargeDef.quiver(false, false));
        CHARGE_MAP.put(28906, ItemChargeDef.quiver(false, false));
        CHARGE_MAP.put(28830, ItemChargeDef.quiver(true, false));
        CHARGE_MAP.put(33532, ItemChargeDef.quiver(true, false));
        CHARGE_MAP.put(33533, ItemChargeDef.quiver(true, false));
        CHARGE_MAP.put(20714, ItemChargeDef.configCount("tome_of_fire", 16153, null, false));
        CHARGE_MAP.put(20716, ItemChargeDef.uncharged());
        CHARGE_MAP.put(27358, ItemChargeDef.configCount("tome_of_fire", 16153, null, false));
        CHARGE_MAP.put(25574, ItemChargeDef.configCount("tome_of_water", 16152, null, false));
        CHARGE_MAP.put(25576, ItemChargeDef.uncharged());
        CHARGE_MAP.put(30064, ItemChargeDef.configCount("tome_of_earth", 16165, null, false));
        CHARGE_MAP.put(30066, ItemChargeDef.uncharged());
        CHARGE_MAP.put(25781, ItemChargeDef.configCount("ash_sanctifier", 16137, null, false));
        CHARGE_MAP.put(13116, ItemChargeDef.configCount("bonecrusher", 16136, null, false));
        CHARGE_MAP.put(22986, ItemChargeDef.configCount("bonecrusher", 16136, null, false));
        CHARGE_MAP.put(22370, ItemChargeDef.varbit(16139));
        CHARGE_MAP.put(22368, ItemChargeDef.uncharged());
        CHARGE_MAP.put(26969, ItemChargeDef.varbit(16138));
        CHARGE_MAP.put(26967, ItemChargeDef.uncharged());
        CHARGE_MAP.put(19634, ItemChargeDef.varbit(16160));
        CHARGE_MAP.put(19636, ItemChargeDef.uncharged());
        CHARGE_MAP.put(25541, ItemChargeDef.varbit(16163));
        CHARGE_MAP.put(25539, ItemChargeDef.uncharged());
        // Six different keys below share varbit 16135, from viggoras_chainmace through
        // accursed_sceptre. The varbit alone does not tell them apart; configKey does.
        CHARGE_MAP.put(22545, ItemChargeDef.configCount("viggoras_chainmace", 16135, null, false));
        CHARGE_MAP.put(22542, ItemChargeDef.uncharged());
        CHARGE_MAP.put(22550, ItemChargeDef.configCount("craws_bow", 16135, null, false));
        CHARGE_MAP.put(22547, ItemChargeDef.uncharged());
        CHARGE_MAP.put(22555, ItemChargeDef.configCount("thammarons_sceptre", 16135, null, false));
        CHARGE_MAP.put(22552, ItemChargeDef.uncharged());
        CHARGE_MAP.put(27788, ItemChargeDef.configCount("thammarons_sceptre", 16135, null, false));
        CHARGE_MAP.put(27785, ItemChargeDef.uncharged());
        CHARGE_MAP.put(27655, ItemChargeDef.configCount("webweaver_bow", 16135, null, false));
        CHARGE_MAP.put(27652, ItemChargeDef.uncharged());
        CHARGE_MAP.put(27660, ItemChargeDef.configCount("ursine_chainmace", 16135, null, false));
        CHARGE_MAP.put(27657, ItemChargeDef.uncharged());
        CHARGE_MAP.put(27665, ItemChargeDef.configCount("accursed_sceptre", 16135, null, false));
        CHARGE_MAP.put(27662, ItemChargeDef.uncharged());
        CHARGE_MAP.put(27679, ItemChargeDef.configCount("accursed_sceptre", 16135, null, false));
        CHARGE_MAP.put(27676, ItemChargeDef.uncharged());
        CHARGE_MAP.put(21816, ItemChargeDef.varbit(16162));
        CHARGE_MAP.put(21817, ItemChargeDef.uncharged());
        CHARGE_MAP.put(19550, ItemChargeDef.uncharged());
        CHARGE_MAP.put(19710, ItemChargeDef.uncharged());
        CHARGE_MAP.put(25246, ItemChargeDef.uncharged());
        CHARGE_MAP.put(26761, ItemChargeDef.uncharged());
        // Four ring_of_suffering ids share both the key and varbit 16144.
        CHARGE_MAP.put(20655, ItemChargeDef.configCount("ring_of_suffering", 16144, null, false));
        CHARGE_MAP.put(20657, ItemChargeDef.configCount("ring_of_suffering", 16144, null, false));
        CHARGE_MAP.put(25248, ItemChargeDef.configCount("ring_of_suffering", 16144, null, false));
        CHARGE_MAP.put(26762, ItemChargeDef.configCount("ring_of_suffering", 16144, null, false));
        CHARGE_MAP.put(13393, ItemChargeDef.varbit(16145));
        CHARGE_MAP.put(13392, ItemChargeDef.uncharged());
        CHARGE_MAP.put(28327, ItemChargeDef.varbit(16154));
        CHARGE_MAP.put(28329, ItemChargeDef.uncharged());
        CHARGE_MAP.put(28945, ItemChargeDef.varbit(16157));
        CHARGE_MAP.put(24780, ItemChargeDef.configCount("amulet_of_blood_fury", 16151, null, false));
        CHARGE_MAP.put(30638, ItemChargeDef.varbit(16174));
        CHARGE_MAP.put(30637, ItemChargeDef.uncharged());
        CHARGE_MAP.put(31113, ItemChargeDef.varbit(16623));
        CHARGE_MAP.put(31115, ItemChargeDef.uncharged());
        CHARGE_MAP.put(31241, ItemChargeDef.varbit(18162));
        CHARGE_MAP.put(31243, ItemChargeDef.uncharged());
        CHARGE_MAP.put(32399, ItemChargeDef.varbit(18161));
        CHARGE_MAP.put(32398, ItemChargeDef.uncharged());
        CHARGE_MAP.put(33104, ItemChargeDef.configCount("cowbell_amulet", null, false));
        CHARGE_MAP.put(33103, ItemChargeDef.uncharged());
        CHARGE_MAP.put(29893, ItemChargeDef.configCount("pendant_of_ates", 16175, null, false));
        CHARGE_MAP.put(29892, ItemChargeDef.uncharged());
        CHARGE_MAP.put(31084, ItemChargeDef.varbit(16173));
        CHARGE_MAP.put(29990, ItemChargeDef.varbit(16173));
        CHARGE_MAP.put(29988, ItemChargeDef.uncharged());
        // Varbit 16142 is shared by these three ids and by the fourteen ids in the first loop
        // below.
        CHARGE_MAP.put(23971, ItemChargeDef.varbit(16142));
        CHARGE_MAP.put(23973, ItemChargeDef.uncharged());
        CHARGE_MAP.put(23975, ItemChargeDef.varbit(16142));
        CHARGE_MAP.put(23977, ItemChargeDef.uncharged());
        CHARGE_MAP.put(23979, ItemChargeDef.varbit(16142));
        CHARGE_MAP.put(23981, ItemChargeDef.uncharged());

        // Each id in the first fourteen-id list gets varbit(16142), and each id in the second list
        // gets uncharged(). A separate def object is built per id, though all are equal in
        // content.
        int[] crystalArmourIds = {27697, 27701, 27709, 27713, 27721, 27725, 27733, 27737, 27745, 27749, 27757, 27761, 27769, 27773};
        for (int id : crystalArmourIds) {
            CHARGE_MAP.put(id, ItemChargeDef.varbit(16142));
        }
        int[] crystalArmourInactiveIds = {27699, 27703, 27711, 27715, 27723, 27727, 27735, 27739, 27747, 27751, 27759, 27763, 27771, 27775};
        for (int id : crystalArmourInactiveIds) {
            CHARGE_MAP.put(id, ItemChargeDef.uncharged());
        }

        // Varbit 16148 covers four ids, each registered next to an uncharged() id.
        CHARGE_MAP.put(23673, ItemChargeDef.varbit(16148));
        CHARGE_MAP.put(23675, ItemChargeDef.uncharged());
        CHARGE_MAP.put(28220, ItemChargeDef.varbit(16148));
        CHARGE_MAP.put(28223, ItemChargeDef.uncharged());
        CHARGE_MAP.put(23680, ItemChargeDef.varbit(16148));
        CHARGE_MAP.put(23682, ItemChargeDef.uncharged());
        CHARGE_MAP.put(23762, ItemChargeDef.varbit(16148));
        CHARGE_MAP.put(23764, ItemChargeDef.uncharged());
        // Varbit 16172 is shared by the crystal_bow and crystal_halberd keys and by the plain
        // varbit def on 23991.
        CHARGE_MAP.put(23983, ItemChargeDef.configCount("crystal_bow", 16172, null, false));
        CHARGE_MAP.put(24123, ItemChargeDef.configCount("crystal_bow", 16172, null, false));
        CHARGE_MAP.put(23985, ItemChargeDef.uncharged());
        CHARGE_MAP.put(23987, ItemChargeDef.configCount("crystal_halberd", 16172, null, false));
        CHARGE_MAP.put(24125, ItemChargeDef.configCount("crystal_halberd", 16172, null, false));
        CHARGE_MAP.put(23989, ItemChargeDef.uncharged());
        CHARGE_MAP.put(23991, ItemChargeDef.varbit(16172));
        CHARGE_MAP.put(23993, ItemChargeDef.uncharged());
    }

    /**
     * Ids are matched to tiers by position only, so argument order matters. baseId and id100 both
     * get tier-100 defs. Example: DHAROK_HELM gives 4716 and 4880 tier 100, 4881 tier 75, 4882
     * tier 50, 4883 tier 25, and 4884 tier 0 with isUncharged true and defaultCharges 0.
     */
    private static void registerBarrows(ItemCharges.BarrowsPiece piece, int baseId, int id100, int id75, int id50, int id25, int id0)
    {
        CHARGE_MAP.put(baseId, ItemChargeDef.barrows(piece, 100));
        CHARGE_MAP.put(id100, ItemChargeDef.barrows(piece, 100));
        CHARGE_MAP.put(id75, ItemChargeDef.barrows(piece, 75));
        CHARGE_MAP.put(id50, ItemChargeDef.barrows(piece, 50));
        CHARGE_MAP.put(id25, ItemChargeDef.barrows(piece, 25));
        CHARGE_MAP.put(id0, ItemChargeDef.barrows(piece, 0));
    }

    /**
     * baseId gets tier 3000 (defaultCharges 3000), degradedId1 gets -1 (defaultCharges null) and
     * brokenId gets 0 (isUncharged). degradedId2 is optional, with 0 meaning absent; when present
     * it gets the same -1 def. Example: BLOOD_CHEST maps 29022 to 3000 and 29043 to -1, skips the
     * second slot, and maps 29067 to 0.
     */
    private static void registerMoons(ItemCharges.MoonPiece piece, int baseId, int degradedId1, int degradedId2, int brokenId)
    {
        CHARGE_MAP.put(baseId, ItemChargeDef.moons(piece, 3000));
        CHARGE_MAP.put(degradedId1, ItemChargeDef.moons(piece, -1));
        if (degradedId2 != 0)
        {
            CHARGE_MAP.put(degradedId2, ItemChargeDef.moons(piece, -1));
        }
        CHARGE_MAP.put(brokenId, ItemChargeDef.moons(piece, 0));
    }
}
