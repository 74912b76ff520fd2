/*
 * Holds precompiled regular expressions for game chat messages that report an item's charges or
 * stored contents, or that report it being charged, emptied, repaired or used up. The class has
 * only static final Pattern fields, all compiled with CASE_INSENSITIVE, and keeps no other state;
 * Pattern objects are immutable and can be shared between threads. Counts are captured as text and
 * may contain commas or words such as "one", "no" or "a single", so they need normalising before
 * numeric parsing. When a general and a narrower pattern accept the same text, the order in which
 * they are tried decides which case is reported.
 */
package com.example.essentialsplus.helpers;

import java.util.regex.Pattern;

/**
 * Regexes for item-charge chat messages (blowpipe, Barrows, etc.).
 */
final class ItemChargeChatPatterns {
    /**
     * Captures the dart name, dart count, scale count and scale percentage by name. For example,
     * "Darts: Adamant dart x 1,234. Scales: 5,000 (29.8%)" gives dart "Adamant dart", darts
     * "1,234", scales "5,000" and percent "29.8". The counts keep their commas, which
     * Integer.parseInt rejects. This pattern also accepts "Scales: 0 (0%)", so the narrower
     * no-scales pattern below must be tried first if those cases are to be told apart.
     */
    static final Pattern BLOWPIPE_CHECK_PATTERN = Pattern.compile(
            "Darts:\\s*(?<dart>.+?)\\s+x\\s+(?<darts>[0-9,]+)\\.\\s*Scales:\\s*(?<scales>[0-9,]+)\\s*\\((?<percent>[0-9.]+)%\\)",
            Pattern.CASE_INSENSITIVE);
    /**
     * Accepts only the literal word None for darts, so it never overlaps the dart-capturing form.
     * It still accepts zero scales, which also matches the fully empty pattern.
     */
    static final Pattern BLOWPIPE_CHECK_NO_DARTS_PATTERN = Pattern.compile(
            "Darts:\\s*None\\.\\s*Scales:\\s*(?<scales>[0-9,]+)\\s*\\((?<percent>[0-9.]+)%\\)",
            Pattern.CASE_INSENSITIVE);
    /**
     * Accepts only a literal "0 (0%)" after Scales. A reading such as "0 (0.0%)" is not accepted
     * here, but the general check pattern still matches it.
     */
    static final Pattern BLOWPIPE_CHECK_NO_SCALES_PATTERN = Pattern.compile(
            "Darts:\\s*(?<dart>.+?)\\s+x\\s+(?<darts>[0-9,]+)\\.\\s*Scales:\\s*0\\s*\\(0%\\)",
            Pattern.CASE_INSENSITIVE);
    /**
     * Neither darts nor scales are captured, because the message itself states both are zero.
     */
    static final Pattern BLOWPIPE_CHECK_EMPTY_PATTERN = Pattern.compile(
            "Darts:\\s*None\\.\\s*Scales:\\s*0\\s*\\(0%\\)",
            Pattern.CASE_INSENSITIVE);

    /**
     * Group 1 is the count and group 2 is the dart name, read lazily up to the first period or the
     * end of input. For example, "You load the blowpipe with 500 Dragon darts." gives "500" and
     * "Dragon darts".
     */
    static final Pattern BLOWPIPE_LOAD_DARTS_PATTERN = Pattern.compile(
            "You load the blowpipe with ([0-9,]+) (.+?)(?:\\.|\\z)",
            Pattern.CASE_INSENSITIVE);
    /**
     * Group 1 is the number of scales added, not the new total. The optional "Zulrah's" and the
     * add/load and to/into wording let several phrasings share one pattern.
     */
    static final Pattern BLOWPIPE_ADD_SCALES_PATTERN = Pattern.compile(
            "You (?:add|load) ([0-9,]+) (?:Zulrah's )?scales (?:to|into) (?:the|your) blowpipe",
            Pattern.CASE_INSENSITIVE);
    /**
     * Carries no count. The message implies both darts and scales were removed.
     */
    static final Pattern BLOWPIPE_UNCHARGE_PATTERN = Pattern.compile(
            "You uncharge the blowpipe\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * A period must follow "darts" directly, so "run out of darts and scales." does not match
     * here. That combined message is matched only by the out-of-charges pattern below.
     */
    static final Pattern BLOWPIPE_OUT_OF_DARTS_PATTERN = Pattern.compile(
            "Your blowpipe has run out of darts\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * Matches only the scales-exhausted message. The darts-exhausted and combined messages are
     * matched by their own patterns.
     */
    static final Pattern BLOWPIPE_OUT_OF_SCALES_PATTERN = Pattern.compile(
            "Your blowpipe has run out of scales\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * Accepts two phrasings of full depletion, "charges" and "darts and scales", for the same
     * state.
     */
    static final Pattern BLOWPIPE_OUT_OF_CHARGES_PATTERN = Pattern.compile(
            "Your blowpipe has run out of (?:charges|darts and scales)\\.",
            Pattern.CASE_INSENSITIVE);

    // Barrows: colon-format e.g. "Ahrim's hood: 91% remaining"
    static final Pattern BARROWS_COLON_PATTERN =
            Pattern.compile("(?<item>[^:]+?):\\s*(?<pct>\\d+)%\\s*(?:remaining|left|charges?|until degradation)?.*",
                    Pattern.CASE_INSENSITIVE);
    /**
     * Its alternatives include "0% remaining", which the colon percent pattern above also matches,
     * capturing pct "0". The order in which the two are tried therefore decides whether that text
     * counts as degraded or as a zero percentage. The item group stops at the first colon.
     */
    static final Pattern BARROWS_COLON_DEGRADED_PATTERN =
            Pattern.compile("(?<item>[^:]+?):\\s*(?:fully\\s+degraded|degraded|broken|0% remaining).*?",
                    Pattern.CASE_INSENSITIVE);

    // Barrows: "Your Item has been repaired"
    static final Pattern BARROWS_REPAIRED_SINGLE_PATTERN =
            Pattern.compile("(?:Your\\s+)?(?<item>.+?)(?:\\s+(?:100|75|50|25|0))?\\s+has\\s+been\\s+repaired\\b.*",
                    Pattern.CASE_INSENSITIVE);
    /**
     * Matches the messages that report a whole-set repair, so no item name is captured. The
     * trailing period is optional.
     */
    static final Pattern BARROWS_REPAIRED_ALL_PATTERN =
            Pattern.compile("(?:You repair (?:all )?your (?:degraded )?(?:items|equipment|armour)|Your equipment has been repaired|All your items have been repaired)\\.?",
                    Pattern.CASE_INSENSITIVE);

    // Barrows: "X has N% of its charges remaining/left"
    static final Pattern BARROWS_CHECK_PERCENT_PATTERN =
            Pattern.compile("(?:Your\\s+)?(?<item>.+?)(?:\\s+(?:100|75|50|25|0))?\\s+(?:only\\s+)?has\\s+(\\d+)%\\s+(?:of\\s+its\\s+)?charges?\\s+(?:remaining|left)\\.?",
                    Pattern.CASE_INSENSITIVE);
    /**
     * The named item group is group 1, so the numeric charge count is group 2. For example, "Your
     * Torag's hammers 25 has 1,200 charges left." gives item "Torag's hammers" and "1,200". The
     * optional tier number is matched outside the item group and so never ends up in it.
     */
    static final Pattern BARROWS_CHECK_NUMERIC_PATTERN =
            Pattern.compile("(?:Your\\s+)?(?<item>.+?)(?:\\s+(?:100|75|50|25|0))?\\s+has\\s+([0-9,]+)\\s+charges?\\s+(?:remaining|left)\\.?",
                    Pattern.CASE_INSENSITIVE);
    /**
     * Captures only the item name. Both the ran-out and the fully-degraded phrasings mean zero
     * charges.
     */
    static final Pattern BARROWS_DEGRADED_PATTERN =
            Pattern.compile("(?:Your\\s+)?(?<item>.+?)(?:\\s+(?:100|75|50|25|0))?\\s+has\\s+(?:run\\s+out\\s+of\\s+charges|fully\\s+degraded)\\.?",
                    Pattern.CASE_INSENSITIVE);

    // ===== MOON HELMS =====
    static final Pattern MOONS_CHECK_PATTERN = Pattern.compile(
            "Your (?<item>(?:Blood|Blue|Eclipse) moon [a-z]+)(?: only)? (?:has|have) (?<charges>[0-9,]+) charges? (?:remaining|left)\\.",
            Pattern.CASE_INSENSITIVE);

    // ===== DRAGONFIRE SHIELDS =====
    static final Pattern DRAGONFIRE_CHECK_PATTERN = Pattern.compile(
            "(?:The shield|Your shield|Your dragonfire shield|Your dragonfire ward|Your ancient wyvern shield) (?:only )?has (?<charges>[0-9,]+) charges?(?: remaining| left)?\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * Carries no count. The message reports that the shield gained charge, not what its total now
     * is.
     */
    static final Pattern DRAGONFIRE_INC_PATTERN = Pattern.compile(
            "Your dragonfire (?:shield|ward) glows more brightly\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * Carries no count. The message implies the shield's charges dropped to zero.
     */
    static final Pattern DRAGONFIRE_VENT_PATTERN = Pattern.compile(
            "You vent the shield's remaining charges harmlessly into the air\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * Carries no count. The message confirms the shield is at its maximum, whose value is not
     * known here.
     */
    static final Pattern DRAGONFIRE_FULL_PATTERN = Pattern.compile(
            "Your (?:dragonfire shield|dragonfire ward|ancient wyvern shield) is already fully charged\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * Two phrasings of an empty shield. It covers the generic "Your shield" but, unlike the check
     * pattern, not "The shield".
     */
    static final Pattern DRAGONFIRE_EMPTY_PATTERN = Pattern.compile(
            "Your (?:shield|dragonfire shield|dragonfire ward|ancient wyvern shield) (?:has run out of charges|has no charges left)\\.",
            Pattern.CASE_INSENSITIVE);

    // ===== ABYSSAL TENTACLE / TENTACLE WHIP =====
    static final Pattern TENTACLE_CHECK_PATTERN = Pattern.compile(
            "Your (?:abyssal tentacle|tentacle whip) (?:only )?has ([0-9,]+) charges? (?:remaining|left)\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * Both phrasings mean the tentacle has no charges left, and no number is captured.
     */
    static final Pattern TENTACLE_DEGRADED_PATTERN = Pattern.compile(
            "Your (?:abyssal tentacle|tentacle whip) (?:has degraded|has run out of charges)\\.",
            Pattern.CASE_INSENSITIVE);

    // ===== SCYTHE OF VITUR =====
    static final Pattern SCYTHE_CHECK_PATTERN = Pattern.compile(
            "Your Scythe of [Vv]itur (?:only )?has ([0-9,]+) charges? (?:remaining|left)\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * No number is captured; both wordings report zero charges.
     */
    static final Pattern SCYTHE_EMPTY_PATTERN = Pattern.compile(
            "Your Scythe of [Vv]itur (?:has run out of charges|has no charges left)\\.",
            Pattern.CASE_INSENSITIVE);

    // ===== IBANS STAFF =====
    static final Pattern IBANS_CHECK_PATTERN = Pattern.compile(
            "(?:You have|Your staff (?:only )?has) ([0-9,]+) charges left(?: on the staff)?\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * Covers two wordings of an empty staff: the "no charges left" reply and the ran-out notice.
     */
    static final Pattern IBANS_EMPTY_PATTERN = Pattern.compile(
            "(?:You have no charges left on the staff\\.|Your staff has run out of charges\\.)",
            Pattern.CASE_INSENSITIVE);
    /**
     * Matches the recharge message, which states no number, so any new total has to come from
     * elsewhere.
     */
    static final Pattern IBANS_RECHARGE_PATTERN = Pattern.compile(
            "You hold the staff above the well and feel the power of Zamorak flow through you\\.",
            Pattern.CASE_INSENSITIVE);

    // ===== SLAYER'S STAFF (e) =====
    static final Pattern SLAYER_STAFF_E_PATTERN = Pattern.compile(
            "Your Slayer's staff \\(e\\) has ([0-9,]+) charges left\\.",
            Pattern.CASE_INSENSITIVE);

    // ===== INFERNAL TOOLS =====
    static final Pattern INFERNAL_CHECK_PATTERN = Pattern.compile(
            "Your infernal (?:axe|pickaxe|harpoon) (?:only )?has ([0-9,]+) charges? left\\.",
            Pattern.CASE_INSENSITIVE);

    // ===== SKULL SCEPTRE =====
    static final Pattern SKULL_SCEPTRE_CHECK_PATTERN = Pattern.compile(
            "Your [Ss]kull [Ss]ceptre has ([0-9,]+) charges left\\.",
            Pattern.CASE_INSENSITIVE);

    // ===== CRYSTAL SAW =====
    static final Pattern CRYSTAL_SAW_CHECK_PATTERN = Pattern.compile(
            "Your crystal saw has ([0-9,]+) charges left\\.",
            Pattern.CASE_INSENSITIVE);

    // ===== JAR GENERATOR =====
    static final Pattern JAR_GENERATOR_CHECK_PATTERN = Pattern.compile(
            "Your jar generator has ([0-9,]+) charges left\\.",
            Pattern.CASE_INSENSITIVE);

    // ===== NECKLACES AND RINGS =====
    static final Pattern DODGY_CHECK_PATTERN = Pattern.compile(
            "Your dodgy necklace (?:protects you\\..*It )?has (\\d+) charges? left\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * Matches the crumble message; ".*" spans any text between the two sentences but, without
     * DOTALL, does not cross a line break. The check pattern above cannot match this text because
     * it requires "has N charges left".
     */
    static final Pattern DODGY_BREAK_PATTERN = Pattern.compile(
            "Your dodgy necklace protects you\\..*It then crumbles to dust\\.",
            Pattern.CASE_INSENSITIVE);

    /**
     * Group 1 is either digits or the word "one". For example, "You can smelt one more piece of
     * iron ore before a ring melts." gives "one", which must be mapped to 1 before parsing.
     */
    static final Pattern FORGING_CHECK_PATTERN = Pattern.compile(
            "You can smelt ([0-9]+|one) more pieces? of iron ore before a ring melts\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * Reports that the ring is used up; no count is captured.
     */
    static final Pattern FORGING_BREAK_PATTERN = Pattern.compile(
            "Your Ring of Forging has melted\\.",
            Pattern.CASE_INSENSITIVE);

    /**
     * The word "one" sits outside the capturing group, so for "has one charge left" group(1)
     * returns null. That null stands for a count of 1, while "has 12 charges left" gives "12".
     */
    static final Pattern RECOIL_CHECK_PATTERN = Pattern.compile(
            "Your [Rr]ing of [Rr]ecoil has (?:one|(\\d+)) charges? left\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * Reports the shattered ring, which carries no count.
     */
    static final Pattern RECOIL_BREAK_PATTERN = Pattern.compile(
            "Your [Rr]ing of [Rr]ecoil has shattered\\.",
            Pattern.CASE_INSENSITIVE);

    /**
     * Group 1 holds digits only; a count spelled as a word would not match.
     */
    static final Pattern BINDING_CHECK_PATTERN = Pattern.compile(
            "Your Binding necklace has (\\d+) charges? left\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * Reports the disintegrated necklace; no count is captured.
     */
    static final Pattern BINDING_BREAK_PATTERN = Pattern.compile(
            "Your Binding necklace has disintegrated\\.",
            Pattern.CASE_INSENSITIVE);

    // Amulet of chemistry
    static final Pattern CHEMISTRY_CHECK_PATTERN = Pattern.compile(
            "Your amulet of chemistry (?:helps you create a \\d-dose potion\\. It )?has (\\d+|one) charges? left\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * The check pattern above requires "has N charges left" after "It", so this crumble message
     * matches only here. Both patterns accept any single digit for the potion dose.
     */
    static final Pattern CHEMISTRY_BREAK_PATTERN = Pattern.compile(
            "Your amulet of chemistry helps you create a \\d-dose potion\\. It then crumbles to dust\\.",
            Pattern.CASE_INSENSITIVE);

    // Amulet of bounty
    static final Pattern BOUNTY_CHECK_PATTERN = Pattern.compile(
            "Your amulet of bounty (?:saves some seeds for you\\. It )?has (\\d+|one) charges? left\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * Same shape as the chemistry pair: the save-and-crumble sentence has no count, and the check
     * pattern cannot match it.
     */
    static final Pattern BOUNTY_BREAK_PATTERN = Pattern.compile(
            "Your amulet of bounty saves some seeds for you\\. It then crumbles to dust\\.",
            Pattern.CASE_INSENSITIVE);

    /**
     * The three bracelet patterns here end in "remaining" and the ring of endurance uses "left".
     * Each captures one comma-grouped count in group 1.
     */
    static final Pattern SLAUGHTER_CHECK_PATTERN = Pattern.compile("Your bracelet of slaughter has ([0-9,]+) charges? remaining\\.", Pattern.CASE_INSENSITIVE);
    static final Pattern EXPEDITIOUS_CHECK_PATTERN = Pattern.compile("Your expeditious bracelet has ([0-9,]+) charges? remaining\\.", Pattern.CASE_INSENSITIVE);
    static final Pattern CLAY_CHECK_PATTERN = Pattern.compile("Your bracelet of clay has ([0-9,]+) charges? remaining\\.", Pattern.CASE_INSENSITIVE);
    static final Pattern ENDURANCE_CHECK_PATTERN = Pattern.compile("Your ring of endurance has ([0-9,]+) charges? left\\.", Pattern.CASE_INSENSITIVE);

    /**
     * The optional "activated! It now has" part lets both the plain check and the activation
     * message give the new count in group 1. For example, "Your blood essence has activated! It
     * now has 999 charges remaining." gives "999".
     */
    static final Pattern BLOOD_ESSENCE_CHECK_PATTERN = Pattern.compile("Your blood essence has (?:activated! It now has )?([0-9,]+) charges? (?:remaining|left)\\.", Pattern.CASE_INSENSITIVE);
    /**
     * Matches the final depletion message; no count is captured.
     */
    static final Pattern BLOOD_ESSENCE_EMPTY_PATTERN = Pattern.compile("Your blood essence has run out of charges and has disintegrated\\.", Pattern.CASE_INSENSITIVE);

    /**
     * Group 1 holds either a percentage or a charge count. Only the text that follows the number
     * tells which unit applies.
     */
    static final Pattern LOCKPICK_CHECK_PATTERN = Pattern.compile("Your strange old lockpick has (\\d+)(?:% of its charges remaining| charges? left)\\.", Pattern.CASE_INSENSITIVE);

    // Chronicle
    static final Pattern CHRONICLE_CHECK_PATTERN = Pattern.compile(
            "Your book has ([0-9,]+) charges left\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * Only the new total is captured, as group 1, which may be digits or the word "one". The
     * amount added, including "a single", is matched but not kept.
     */
    static final Pattern CHRONICLE_ADD_PATTERN = Pattern.compile(
            "You add (?:[0-9,]+|a single) charges? to your book\\. It now has ([0-9,]+|one) charges?\\.",
            Pattern.CASE_INSENSITIVE);

    // ===== COWBELL / ATES CHARGES =====
    static final Pattern COWBELL_CHARGES_PATTERN = Pattern.compile(
            "(?:(?<amountBefore>[0-9,]+|one|a single)\\s+(?:wind\\s+)?charges?|(?:wind\\s+)?charges?(?:\\s+(?:left|remaining))?\\s*:?\\s*(?<amountAfter>[0-9,]+|one|a single))\\b",
            Pattern.CASE_INSENSITIVE);
    /**
     * Each alternative has its own numbered group, 1 to 4, and in any match only one of them is
     * non-null. For example, "Your pendant of ates now has 12 charges" fills group 1, "It now has
     * 3 charges" fills group 2, "3 charges left" fills group 3, and "Charges: 3" fills group 4.
     * Values may also be "one" or "a single".
     */
    static final Pattern ATES_CHARGES_PATTERN = Pattern.compile(
            "(?:(?:your|the)\\s+)?pendant(?:\\s+of\\s+ates)?\\s+(?:(?:now|currently)\\s+)?(?:has|contains)\\s+([0-9,]+|one|a single)\\s+(?:charges?|frozen\\s+tears?)"
                    + "|(?:it|the\\s+pendant)\\s+now\\s+has\\s+([0-9,]+|one|a single)\\s+charges?"
                    + "|([0-9,]+|one|a single)\\s+charges?\\s+(?:remaining|left)"
                    + "|charges?(?:\\s+(?:remaining|left))?\\s*:?\\s*([0-9,]+|one|a single)",
            Pattern.CASE_INSENSITIVE);
    /**
     * Group 1 is the number of frozen tears added, not a total. For example, "add 5 frozen tears
     * to your pendant" gives "5". The mention of the pendant is optional before or after the
     * count.
     */
    static final Pattern ATES_ADD_PATTERN = Pattern.compile(
            "(?:add|charge)\\s+(?:(?:your|the)\\s+pendant(?:\\s+of\\s+ates)?\\s+with\\s+)?([0-9,]+|one|a single)\\s+frozen\\s+tears?(?:\\s+to\\s+(?:your|the)\\s+pendant(?:\\s+of\\s+ates)?)?",
            Pattern.CASE_INSENSITIVE);

    // ===== BOTTOMLESS COMPOST BUCKET =====
    static final Pattern COMPOST_BUCKET_HOLDING_PATTERN = Pattern.compile(
            "Your bottomless compost bucket is currently holding ([0-9,]+|one|a single) uses?(?: of (?<type>.+?)? ?compost)?\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * Unlike the holding pattern, this one accepts "a single" but not "one". The optional type
     * group works the same way.
     */
    static final Pattern COMPOST_BUCKET_REMAINING_PATTERN = Pattern.compile(
            "Your bottomless compost bucket has ([0-9,]+|a single) uses?(?: of (?<type>.+?)? ?compost)? remaining\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * The named type group comes first, so it is group 1 and the new total of uses is group 2. For
     * example, "...with two buckets of supercompost. Your bottomless compost bucket now contains a
     * total of 30 uses." gives type "super" and "30". For plain "compost", type is null.
     */
    static final Pattern COMPOST_BUCKET_FILL_PATTERN = Pattern.compile(
            "You fill your bottomless compost bucket with .*buckets? of (?<type>.+?)? ?compost\\. Your bottomless compost bucket now contains a total of ([0-9,]+) uses\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * The type group is greedy and comes before an optional space, so "with super compost." gives
     * "super " with its trailing space. "with ultracompost." gives "ultra", and plain "with
     * compost." gives an empty string. Trim the value before comparing it.
     */
    static final Pattern COMPOST_BUCKET_TREAT_PATTERN = Pattern.compile(
            "You treat the .* with (?<type>.*) ?compost\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * Either running out or discarding empties the bucket, so both map to the same zero state.
     */
    static final Pattern COMPOST_BUCKET_EMPTY_PATTERN = Pattern.compile(
            "(?:Your bottomless compost bucket has run out of compost!|You discard the contents of your bottomless compost bucket\\.)",
            Pattern.CASE_INSENSITIVE);

    // ===== BOTTOMLESS MILK BUCKET =====
    static final Pattern MILK_BUCKET_CHARGES_PATTERN = Pattern.compile(
            "(?:bottomless milk bucket.{0,100}?"
                    + "(?:contains?|holds?|holding|has|total of)"
                    + "[^\\d]{0,20}"
                    + "([0-9][0-9,]*|one|a single)\\s*"
                    + "(?:uses?|charges?|doses?|units?(?: of milk)?|milk)?"
                    + "|"
                    + "([0-9][0-9,]*|one|a single)\\s+"
                    + "(?:uses?|charges?|doses?)\\s+"
                    + "(?:of milk\\s+)?"
                    + "(?:in|inside|remaining in|left in)\\s+"
                    + "(?:your\\s+)?bottomless milk bucket"
                    + ")",
            Pattern.CASE_INSENSITIVE);
    /**
     * Looks for the word "full" as a whole word within 40 characters after the item name. It
     * reports only that the bucket is full, with no count.
     */
    static final Pattern MILK_BUCKET_FULL_PATTERN = Pattern.compile(
            "Your bottomless milk bucket.{0,40}\\bfull\\b",
            Pattern.CASE_INSENSITIVE);

    // ===== GRICOLLER'S CAN =====
    static final Pattern GRICOLLERS_CAN_CHECK_PATTERN = Pattern.compile(
            "(?:Watering can charges remaining:\\s*([0-9,]+)%|Your Gricoller's can (?:contains|has)\\s*([0-9,]+)\\s*charges?)",
            Pattern.CASE_INSENSITIVE);
    /**
     * Unanchored and without a count, so with find() it matches any message containing this
     * phrase. The fill amount must come from elsewhere.
     */
    static final Pattern GRICOLLERS_CAN_FILL_PATTERN = Pattern.compile(
            "You fill the watering can",
            Pattern.CASE_INSENSITIVE);
    /**
     * Only the two-word prefix is required, so with find() any message containing "You water"
     * matches.
     */
    static final Pattern GRICOLLERS_CAN_WATER_PATTERN = Pattern.compile(
            "You water",
            Pattern.CASE_INSENSITIVE);

    // ===== KHAREDST'S MEMOIRS / BOOK OF THE DEAD =====
    static final Pattern KHAREDST_CHECK_PATTERN = Pattern.compile(
            "(?:(?:Kharedst's Memoirs)|(?:The Book of the Dead)) now has ([0-9,]+) (?:memories|memory|charges)",
            Pattern.CASE_INSENSITIVE);
    /**
     * Group 1 is the count before the slash. The maximum after the slash is matched lazily but not
     * captured. For example, "It reads: 12/80 memories remain." gives "12".
     */
    static final Pattern KHAREDST_COVER_PATTERN = Pattern.compile(
            "On the inside of the cover a message is displayed in dark ink\\. It reads: ([0-9,]+)/.+? (?:memories|memory) remain\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * Matches the book's empty message; no count is captured.
     */
    static final Pattern KHAREDST_EMPTY_PATTERN = Pattern.compile(
            "(?:(?:Kharedst's Memoirs)|(?:The Book of the Dead)) holds no charges\\.",
            Pattern.CASE_INSENSITIVE);

    // ===== QUETZAL WHISTLE =====
    static final Pattern QUETZAL_CHECK_PATTERN = Pattern.compile(
            "Your quetzal whistle has ([0-9,]+) charges? remaining\\.",
            Pattern.CASE_INSENSITIVE);

    // ===== MAGIC CAPE =====
    // Example: "You have 4 spellbook swaps left today."
    static final Pattern MAGIC_CAPE_CHECK_PATTERN = Pattern.compile(
            "You have ([0-9,]+) spellbook swaps left today\\.",
            Pattern.CASE_INSENSITIVE);

    // ===== FALADOR SHIELD =====
    // Example: "You have one remaining charge for today."
    static final Pattern FALADOR_SHIELD_CHECK_PATTERN = Pattern.compile(
            "You have (one|two|\\d+) remaining charges? for today\\.",
            Pattern.CASE_INSENSITIVE);

    // ===== COAL BAG =====
    static final Pattern COAL_BAG_AMOUNT_PATTERN = Pattern.compile(
            "The coal bag contains ([0-9]+) pieces? of coal\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * The amount pattern above needs digits, so the singular message spelled "one" matches only
     * this pattern and stands for a count of 1.
     */
    static final Pattern COAL_BAG_ONE_PATTERN = Pattern.compile(
            "The coal bag contains one piece of coal\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * The capturing groups only serve the alternation; every alternative means the bag now holds
     * zero coal.
     */
    static final Pattern COAL_BAG_EMPTY_PATTERN = Pattern.compile(
            "(The coal bag is empty\\.|You empty (all of )?the coal from the coal bag\\.|The coal bag is now empty\\.|You empty the coal bag\\.)",
            Pattern.CASE_INSENSITIVE);
    /**
     * Carries no count. The message implies the bag is at capacity, whose value is not given here.
     */
    static final Pattern COAL_BAG_FULL_PATTERN = Pattern.compile(
            "(The coal bag is now full\\.|The coal bag cannot hold any more coal\\.)",
            Pattern.CASE_INSENSITIVE);
    /**
     * Group 1 is the number of coal added by this fill, not the bag's total.
     */
    static final Pattern COAL_BAG_FILL_AMOUNT_PATTERN = Pattern.compile(
            "You fill the coal bag with ([0-9]+) pieces? of coal\\.",
            Pattern.CASE_INSENSITIVE);

    // ===== GEM BAG =====
    static final Pattern GEM_BAG_AMOUNT_PATTERN = Pattern.compile(
            "The gem bag contains ([0-9]+) sapphires?, ([0-9]+) emeralds?, ([0-9]+) rub(?:y|ies), ([0-9]+) diamonds?, ([0-9]+) dragonstones?\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * Gives a single total of uncut gems in group 1, with no per-type breakdown.
     */
    static final Pattern GEM_BAG_TOTAL_PATTERN = Pattern.compile(
            "The gem bag contains (\\d+) uncut gems?\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * Both alternatives mean the gem bag is empty. The groups only structure the alternation.
     */
    static final Pattern GEM_BAG_EMPTY_PATTERN = Pattern.compile(
            "(The gem bag is empty\\.|You empty (all of )?the gems from the gem bag\\.)",
            Pattern.CASE_INSENSITIVE);

    // ===== HERB SACK =====
    static final Pattern HERB_SACK_AMOUNT_PATTERN = Pattern.compile(
            "The herb sack contains ([0-9]+) grimy herbs?\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * Both alternatives mean the herb sack is empty.
     */
    static final Pattern HERB_SACK_EMPTY_PATTERN = Pattern.compile(
            "(The herb sack is empty\\.|You empty (all of )?the herbs from the herb sack\\.)",
            Pattern.CASE_INSENSITIVE);

    // ===== FISH BARREL =====
    static final Pattern FISH_BARREL_AMOUNT_PATTERN = Pattern.compile(
            "The fish barrel contains ([0-9]+) (?:raw )?fish\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * Both alternatives mean the fish barrel is empty.
     */
    static final Pattern FISH_BARREL_EMPTY_PATTERN = Pattern.compile(
            "(The fish barrel is empty\\.|You empty (all of )?the fish from the fish barrel\\.)",
            Pattern.CASE_INSENSITIVE);

    // ===== PLANK SACK =====
    static final Pattern PLANK_SACK_AMOUNT_PATTERN = Pattern.compile(
            "The plank sack contains ([0-9]+) planks?\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * Both alternatives mean the plank sack is empty.
     */
    static final Pattern PLANK_SACK_EMPTY_PATTERN = Pattern.compile(
            "(The plank sack is empty\\.|You empty (all of )?the planks from the plank sack\\.)",
            Pattern.CASE_INSENSITIVE);

    // ===== SEED BOX =====
    static final Pattern SEED_BOX_AMOUNT_PATTERN = Pattern.compile(
            "The seed box contains (\\d+) seeds?\\.",
            Pattern.CASE_INSENSITIVE);
    /**
     * Carries no count. The message means the seed box holds zero seeds.
     */
    static final Pattern SEED_BOX_EMPTY_PATTERN = Pattern.compile(
            "The seed box is empty\\.",
            Pattern.CASE_INSENSITIVE);

    // ===== MEAT POUCH =====
    static final Pattern MEAT_POUCH_AMOUNT_PATTERN = Pattern.compile(
            "Your meat pouch is currently holding (\\d+) meat",
            Pattern.CASE_INSENSITIVE);
    /**
     * "holding 0 meat" also matches the amount pattern above with group 1 "0", so both patterns
     * lead to the same zero.
     */
    static final Pattern MEAT_POUCH_EMPTY_PATTERN = Pattern.compile(
            "(?:Your meat pouch is empty\\.|Your meat pouch is currently holding 0 meat)",
            Pattern.CASE_INSENSITIVE);

    // ===== FUR POUCH =====
    static final Pattern FUR_POUCH_AMOUNT_PATTERN = Pattern.compile(
            "Your fur pouch is currently holding (\\d+) fur",
            Pattern.CASE_INSENSITIVE);
    /**
     * As with the meat pouch, "holding 0 fur" is also matched by the amount pattern, with "0".
     */
    static final Pattern FUR_POUCH_EMPTY_PATTERN = Pattern.compile(
            "(?:Your fur pouch is empty\\.|Your fur pouch is currently holding 0 fur)",
            Pattern.CASE_INSENSITIVE);

    // ===== LOG BASKET =====
    static final Pattern LOG_BASKET_AMOUNT_PATTERN = Pattern.compile(
            "The log basket contains ([0-9]+) logs?\\.",
            Pattern.CASE_INSENSITIVE);

    // ===== TRIDENT OF THE SEAS / SWAMP =====
    static final Pattern TRIDENT_CHECK_PATTERN = Pattern.compile(
            "^Your Trident of the (?<type>seas|swamp)(?: \\(e\\))? has (?<amount>[\\d,]+|one|no) charges?\\.?$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Anchored only at neither end, so the "You add ... to the weapon." sentence before the total
     * is optional. For example, "New total: 1,200." gives amount "1,200".
     */
    static final Pattern TRIDENT_NEW_TOTAL_PATTERN = Pattern.compile(
            "(?:You add .+ to the weapon\\.\\s*)?New total:\\s*(?<amount>[\\d,]+)\\.?",
            Pattern.CASE_INSENSITIVE);
    /**
     * The amount here is digits only; the exclamation mark at the end is optional.
     */
    static final Pattern TRIDENT_WARNING_PATTERN = Pattern.compile(
            "^Your trident only has (?<amount>[\\d,]+) charges left!?$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Anchored at both ends, so it matches only the exact ran-out sentence, with an optional
     * trailing period.
     */
    static final Pattern TRIDENT_EMPTY_PATTERN = Pattern.compile(
            "^Your trident has run out of charges\\.?$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Matches the generic uncharge sentence, which names no weapon type, so the affected weapon
     * must be known from elsewhere.
     */
    static final Pattern TRIDENT_UNCHARGE_PATTERN = Pattern.compile(
            "^You uncharge your weapon\\.?$",
            Pattern.CASE_INSENSITIVE);

    // ===== SANGUINESTI STAFF =====
    static final Pattern SANG_CHECK_PATTERN = Pattern.compile(
            "^Your (?:Holy s|S)anguinesti staff has (?<amount>[\\d,]+|1) charges remaining\\.?$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Carries no count. The message confirms the staff is at its maximum.
     */
    static final Pattern SANG_FULL_PATTERN = Pattern.compile(
            "^Your (?:Holy s|S)anguinesti staff is already fully charged\\.?$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Captures the low-charge warning amount, which is digits only.
     */
    static final Pattern SANG_LOW_PATTERN = Pattern.compile(
            "^Your (?:Holy s|S)anguinesti staff only has (?<amount>[\\d,]+) charges left!?$",
            Pattern.CASE_INSENSITIVE);
    /**
     * The trailing ".*" allows any text after the depletion phrase.
     */
    static final Pattern SANG_EMPTY_PATTERN = Pattern.compile(
            "^Your (?:[hH]oly s|[sS])anguinesti staff (?:has run out of charges|has no charges).*$",
            Pattern.CASE_INSENSITIVE);
    /**
     * The added group is the number just applied; total is non-null only when the "It now has ...
     * in total." sentence follows. For example, "You apply 500 charges to your Sanguinesti staff.
     * It now has 1,500 charges in total." gives added "500" and total "1,500". There is no end
     * anchor, so trailing text is allowed.
     */
    static final Pattern SANG_APPLY_PATTERN = Pattern.compile(
            "^You apply (?:an additional )?(?<added>[\\d,]+) charges to your (?:Holy s|S)anguinesti staff\\.(?:\\s*It now has (?<total>[\\d,]+) charges in total\\.)?",
            Pattern.CASE_INSENSITIVE);

    // ===== TUMEKEN'S SHADOW =====
    static final Pattern SHADOW_CHECK_PATTERN = Pattern.compile(
            "^Tumeken's [sS]hadow has (?<amount>[\\d,]+) charges remaining\\.?$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Unlike the other shadow patterns, this one begins with "Your". It carries no count.
     */
    static final Pattern SHADOW_FULL_PATTERN = Pattern.compile(
            "^Your Tumeken's shadow is already fully charged\\.?$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Captures the low-charge warning amount, which is digits only.
     */
    static final Pattern SHADOW_LOW_PATTERN = Pattern.compile(
            "^Tumeken's [sS]hadow only has (?<amount>[\\d,]+) charges left!?$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Any text may follow the depletion phrase because of the trailing ".*".
     */
    static final Pattern SHADOW_EMPTY_PATTERN = Pattern.compile(
            "^Tumeken's [sS]hadow (?:has run out of charges|has no charges).*$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Works like the Sanguinesti apply pattern: added is always set and total only when the second
     * sentence is present.
     */
    static final Pattern SHADOW_APPLY_PATTERN = Pattern.compile(
            "^You apply (?:an additional )?(?<added>[\\d,]+) charges to your Tumeken's shadow\\.(?:\\s*It now has (?<total>[\\d,]+) charges in total\\.)?",
            Pattern.CASE_INSENSITIVE);

    // ===== WARPED SCEPTRE =====
    static final Pattern WARPED_CHECK_PATTERN = Pattern.compile(
            "^Your warped sceptre has (?<amount>[\\d,]+|1) charges? remaining\\.?$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Anchored at both ends; the exclamation mark at the end is optional.
     */
    static final Pattern WARPED_EMPTY_PATTERN = Pattern.compile(
            "^Your warped sceptre has run out of charges!?$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Uses "add" rather than "apply". Added is always set and total is null unless "It now has ...
     * in total." follows.
     */
    static final Pattern WARPED_APPLY_PATTERN = Pattern.compile(
            "^You add (?:an additional )?(?<added>[\\d,]+) charges? to your warped sceptre\\.(?:\\s*It now has (?<total>[\\d,]+) charges in total\\.)?",
            Pattern.CASE_INSENSITIVE);

    // ===== SERPENTINE / TANZANITE / MAGMA HELM =====
    static final Pattern SERP_CHECK_PATTERN = Pattern.compile(
            "^Scales:\\s*(?<amount>[\\d,]+)\\s*\\(\\d+(?:\\.\\d+)?%\\)$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Reports zero scales for any of the three helm variants; no count is captured.
     */
    static final Pattern SERP_EMPTY_PATTERN = Pattern.compile(
            "^Your (?:serpentine|tanzanite|magma) helm has run out of Zulrah's scales\\.?$",
            Pattern.CASE_INSENSITIVE);

    // ===== VENATOR BOW =====
    static final Pattern VENATOR_CHECK_PATTERN = Pattern.compile(
            "^Your [vV]enator bow has (?<amount>[\\d,]+) charges remaining\\.?$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Captures only the new total charges; the amount of essence used is matched but not kept.
     */
    static final Pattern VENATOR_CHARGE_PATTERN = Pattern.compile(
            "^You use [\\d,]+ ancient essence to charge your venator bow\\. It now has (?<amount>[\\d,]+) charges\\.?$",
            Pattern.CASE_INSENSITIVE);

    // ===== TOME OF WATER / FIRE / EARTH =====
    static final Pattern TOME_PAGES_PATTERN = Pattern.compile(
            "^Your tome has been charged with (?:Burnt|Searing|Water|Earth) Pages\\. It currently holds (?<amount>[\\d,]+|one) charges?\\.?$",
            Pattern.CASE_INSENSITIVE);
    /**
     * The page count is any single non-space token, such as "5" or "all", and is not captured. The
     * amount is the tome's charges after removal.
     */
    static final Pattern TOME_REMOVE_PATTERN = Pattern.compile(
            "^You remove [\\S]+ pages? from the book\\. Your tome currently holds (?<amount>[\\d,]+|one) charges?\\.?$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Matches the bare holdings sentence, which the pages and remove patterns also end with.
     * Because it is anchored at the start, it does not match inside those longer messages.
     */
    static final Pattern TOME_HOLDS_PATTERN = Pattern.compile(
            "^Your tome currently holds (?<amount>[\\d,]+|one) charges?\\.?$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Group 1 captures the element named in the message: Fire, Water or Earth.
     */
    static final Pattern TOME_EMPTY_PATTERN = Pattern.compile(
            "^Your Tome of (Fire|Water|Earth) is now empty\\.?$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Carries no count. The message means the book now holds zero pages.
     */
    static final Pattern TOME_EMPTY_ALL_PATTERN = Pattern.compile(
            "^You empty your book of pages\\.?$",
            Pattern.CASE_INSENSITIVE);

    // ===== BLOOD FURY AMULET =====
    static final Pattern BLOOD_FURY_CHECK_PATTERN = Pattern.compile(
            "^Your Amulet of blood fury (?:will work|can perform) for (?<amount>[\\d,]+) more hits\\.?$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Matches the creation message, which states no hit count.
     */
    static final Pattern BLOOD_FURY_CREATE_PATTERN = Pattern.compile(
            "^You have successfully created an Amulet of blood fury\\.?$",
            Pattern.CASE_INSENSITIVE);

    // ===== REVENANT ETHER WEAPONS =====
    static final Pattern ETHER_CHECK_PATTERN = Pattern.compile(
            "^Your (?:weapon|bow|chainmace|sceptre) has (?<amount>[\\d,]+) charges?(?: left powering it)?\\.?$",
            Pattern.CASE_INSENSITIVE);
    /**
     * The amount is the weapon's total after adding ether, not the quantity added.
     */
    static final Pattern ETHER_ADD_PATTERN = Pattern.compile(
            "^You add (?:a further )?[\\d,]+ revenant ether to your weapon, giving it a total of (?<amount>[\\d,]+) charges?\\.?$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Uses only "Your weapon"; the check pattern above also accepts bow, chainmace and sceptre as
     * the owner.
     */
    static final Pattern ETHER_LOW_PATTERN = Pattern.compile(
            "^Your weapon only has (?<amount>[\\d,]+) charges left\\.?$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Both wordings mean the weapon has no ether left, and no count is captured.
     */
    static final Pattern ETHER_EMPTY_PATTERN = Pattern.compile(
            "^(?:Your weapon has run out of revenant ether|There is not enough revenant ether left powering your bow)\\.?$",
            Pattern.CASE_INSENSITIVE);

    // ===== RING OF SUFFERING =====
    static final Pattern SUFFERING_CHECK_PATTERN = Pattern.compile(
            "^Your Ring of suffering(?: \\([ir]+\\))? has (?<amount>[\\d,]+|1|no) charges?(?: left| remaining)?\\.?$",
            Pattern.CASE_INSENSITIVE);
    /**
     * The amount is the ring's total after loading, whether one ring ("a") or several were loaded.
     */
    static final Pattern SUFFERING_LOAD_PATTERN = Pattern.compile(
            "^You load (?:a|[\\d,]+) rings? of recoil into your Ring of suffering\\. It now has (?<amount>[\\d,]+) charges\\.?$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Carries no count. The message confirms the ring is at its maximum.
     */
    static final Pattern SUFFERING_FULL_PATTERN = Pattern.compile(
            "^Your Ring of suffering is already fully charged\\.?$",
            Pattern.CASE_INSENSITIVE);
    /**
     * The trailing ".*" accepts any continuation after the uncharge phrase.
     */
    static final Pattern SUFFERING_UNCHARGE_PATTERN = Pattern.compile(
            "^You uncharge your Ring of suffering.*$",
            Pattern.CASE_INSENSITIVE);

    // ===== BONECRUSHER / BONECRUSHER NECKLACE =====
    static final Pattern BONECRUSHER_CHECK_PATTERN = Pattern.compile(
            "^Your bonecrusher(?: necklace)? has (?<amount>[\\d,]+) charges left\\.?$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Captures the new total; the ecto-token count is matched but discarded.
     */
    static final Pattern BONECRUSHER_CHARGE_PATTERN = Pattern.compile(
            "^You charge your bonecrusher with [\\d,]+ ecto-tokens\\. It now has (?<amount>[\\d,]+) charges\\.?$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Matches the bonecrusher's ran-out message; no count is captured.
     */
    static final Pattern BONECRUSHER_EMPTY_PATTERN = Pattern.compile(
            "^Your bonecrusher has run out of charges\\.?$",
            Pattern.CASE_INSENSITIVE);

    // ===== ASH SANCTIFIER =====
    static final Pattern SANCTIFIER_CHECK_PATTERN = Pattern.compile(
            "^Your ash sanctifier has (?<amount>[\\d,]+) charges left\\.?$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Captures the new total; the number of death runes is matched but not kept.
     */
    static final Pattern SANCTIFIER_CHARGE_PATTERN = Pattern.compile(
            "^You charge your ash sanctifier with [\\d,]+ death runes\\. It now has (?<amount>[\\d,]+) charges\\.?$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Matches the ash sanctifier's ran-out message; no count is captured.
     */
    static final Pattern SANCTIFIER_EMPTY_PATTERN = Pattern.compile(
            "^Your ash sanctifier has run out of charges\\.?$",
            Pattern.CASE_INSENSITIVE);

    // ===== ARCLIGHT =====
    static final Pattern ARCLIGHT_CHECK_PATTERN = Pattern.compile(
            "^Your arclight has (?<amount>[\\d,]+) charges left\\.?$",
            Pattern.CASE_INSENSITIVE);

    // ===== CRYSTAL HALBERD / CRYSTAL BOW =====
    static final Pattern CHALLY_CHECK_PATTERN = Pattern.compile(
            "^Your crystal halberd has (?<amount>[\\d,]+) charges remaining\\.?$",
            Pattern.CASE_INSENSITIVE);
    /**
     * Same form as the halberd pattern above, with "charges remaining" in the plural only.
     */
    static final Pattern CBOW_CHECK_PATTERN = Pattern.compile(
            "^Your crystal bow has (?<amount>[\\d,]+) charges remaining\\.?$",
            Pattern.CASE_INSENSITIVE);

}
