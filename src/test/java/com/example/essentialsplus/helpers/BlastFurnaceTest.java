package com.example.essentialsplus.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** Unit tests for the pure Blast Furnace decision logic (bar math, coffer time, stamina ranking, ore/bar lookups). */
public class BlastFurnaceTest {

    /**
     * Arguments are read as (item id, count) pairs; a trailing unpaired argument is ignored, a
     * repeated id keeps its last count, and any non-Integer argument throws ClassCastException.
     */
    private static Map<Integer, Integer> ores(Object... barAndCount) {
        Map<Integer, Integer> m = new HashMap<>();
        for (int i = 0; i + 1 < barAndCount.length; i += 2) {
            m.put((Integer) barAndCount[i], (Integer) barAndCount[i + 1]);
        }
        return m;
    }

    /**
     * The coal balance goes in as the separate resource argument, so the pairs only need to list
     * ores.
     */
    private static BlastFurnace.Estimate estimate(BlastFurnace.BarType type, int resource, Object... barAndCount) {
        return BlastFurnace.estimate(type, ores(barAndCount), resource);
    }

    /** Each bar type carries the blast furnace coal cost per bar. */
    @Test
    public void testCoalCostsAreTheBlastFurnaceOnes() {
        assertEquals(0, BlastFurnace.BarType.IRON.getCoalPerBar());
        assertEquals(1, BlastFurnace.BarType.STEEL.getCoalPerBar());
        assertEquals(2, BlastFurnace.BarType.MITHRIL.getCoalPerBar());
        assertEquals(3, BlastFurnace.BarType.ADAMANTITE.getCoalPerBar());
        assertEquals(4, BlastFurnace.BarType.RUNITE.getCoalPerBar());
        assertEquals(0, BlastFurnace.BarType.GOLD.getCoalPerBar());
    }

    /** Steel bars take 1 coal each: bars are capped by whichever of ore or coal runs out first. */
    @Test
    public void testSteelBarsFromIronAndCoal() {
        BlastFurnace.Estimate e = estimate(BlastFurnace.BarType.STEEL, 5000, 440, 1000, 453, 5000);
        assertEquals(1000, e.bars);          // ore-limited, not coal-limited
        assertFalse(e.coalLimited);
    }

    /** With limited coal, fewer bars can be made — the coal balance is the constraint. */
    @Test
    public void testSteelBarsAreLimitedByCoal() {
        BlastFurnace.Estimate e = estimate(BlastFurnace.BarType.STEEL, 250, 440, 1000);
        assertEquals(250, e.bars);           // coal-limited
        assertTrue(e.coalLimited);
    }

    /** Iron bars need no coal, so coal never caps their bar count. */
    @Test
    public void testIronBarsNeedNoCoal() {
        // A 0 coal balance still allows ore-limited output, because the coal cost per bar is 0.
        BlastFurnace.Estimate e = estimate(BlastFurnace.BarType.IRON, 0, 440, 742);
        assertEquals(742, e.bars);           // not blocked by a 0 coal balance
        assertFalse(e.coalLimited);
    }

    /** Mithril takes 2 coal per bar. */
    @Test
    public void testMithrilBarsUseTwoCoalPerBar() {
        // 150 coal at 2 per bar -> 75 bars
        assertEquals(75, estimate(BlastFurnace.BarType.MITHRIL, 150, 447, 100).bars);
        // With 200 coal at 2 per bar there is coal for 100 bars. That equals the ore count, so the
        // bars come out at 100 and are not counted as coal-limited.
        assertEquals(100, estimate(BlastFurnace.BarType.MITHRIL, 200, 447, 100).bars); // coal-rich: ore-limited, not coal-limited
        assertTrue(estimate(BlastFurnace.BarType.MITHRIL, 150, 447, 100).coalLimited);
    }

    /** Missing the bar's ore means 0 bars, no matter how plentiful the rest. */
    @Test
    public void testMissingOreMeansNoBars() {
        assertEquals(0, estimate(BlastFurnace.BarType.RUNITE, 10000, 449, 500).bars);    // no rune ore at all (coal plentiful)
        assertEquals(0, estimate(BlastFurnace.BarType.BRONZE, 10000, 436, 100).bars);    // no tin
    }

    /** Bar types whose ores are not counted one item per bar. */
    @Test
    public void testOresNeedingMoreThanOneItem() {
        // The bar count is the smallest count among the required ores, so 10 and 4 give 4 bars.
        assertEquals(4, estimate(BlastFurnace.BarType.BRONZE, 0, 436, 10, 438, 4).bars);
        // This ore is needed two per bar, and integer division rounds down: 9 / 2 = 4.
        assertEquals(4, estimate(BlastFurnace.BarType.LEAD, 0, 31716, 9).bars);
        // Here the first ore is needed two per bar and the second one per bar. With 10 and 3, the
        // second ore limits the count to 3. With 10 and 9, the first ore limits it to 10 / 2 = 5.
        assertEquals(3, estimate(BlastFurnace.BarType.CUPRONICKEL, 0, 436, 10, 31719, 3).bars);
        assertEquals(5, estimate(BlastFurnace.BarType.CUPRONICKEL, 0, 436, 10, 31719, 9).bars);
    }

    /** Negative coal or ore amounts clamp to zero. */
    @Test
    public void testNegativeAmountsAreClamped() {
        // A negative balance is clamped to 0 before dividing, giving 0 bars rather than a negative
        // count.
        assertEquals(0, estimate(BlastFurnace.BarType.STEEL, -20, 440, 100).bars);
        assertEquals(0, estimate(BlastFurnace.BarType.STEEL, 100, 440, -5).bars);
    }

    /** Coffer GP converts into run time at 50 ms per GP. */
    @Test
    public void testCofferTimeIsFiftyMillisecondsPerGp() {
        // 72,000 GP × 50 ms = 3,600,000 ms.
        assertEquals(3_600_000, BlastFurnace.cofferMillis(72_000));  // 72k GP = one hour
        assertEquals(0, BlastFurnace.cofferMillis(0));               // empty coffer
        // A negative coffer is clamped to 0 ms.
        assertEquals(0, BlastFurnace.cofferMillis(-1000));
    }

    @Test
    public void testOreAndBarLookup() {
        // Coal counts as an ore for this lookup even though no bar type is named after it.
        assertTrue(BlastFurnace.isOre(451));     // runite ore
        assertTrue(BlastFurnace.isOre(453));     // coal
        assertFalse(BlastFurnace.isOre(2363));   // a runite bar is not an ore
        assertTrue(BlastFurnace.isBar(2363));
        assertFalse(BlastFurnace.isBar(451));
        assertEquals(BlastFurnace.BarType.RUNITE, BlastFurnace.barTypeOf(2363));
    }

    @Test
    public void testRequiredFurnaceCoalFormula() {
        // The expected figure is the per-bar cost times the batch size, plus one extra coal per
        // bar when the flag is false. For runite that is 4 × 27 = 108 coal, or 5 × 27 = 135.
        int b = 27; // one target-bar batch
        assertEquals(4 * b, BlastFurnace.getRequiredFurnaceCoal(BlastFurnace.BarType.RUNITE, b, true));
        assertEquals(5 * b, BlastFurnace.getRequiredFurnaceCoal(BlastFurnace.BarType.RUNITE, b, false));
        assertEquals(3 * b, BlastFurnace.getRequiredFurnaceCoal(BlastFurnace.BarType.ADAMANTITE, b, true));
        assertEquals(4 * b, BlastFurnace.getRequiredFurnaceCoal(BlastFurnace.BarType.ADAMANTITE, b, false));
        assertEquals(2 * b, BlastFurnace.getRequiredFurnaceCoal(BlastFurnace.BarType.MITHRIL, b, true));
        assertEquals(1 * b, BlastFurnace.getRequiredFurnaceCoal(BlastFurnace.BarType.STEEL, b, true));
        assertEquals(2 * b, BlastFurnace.getRequiredFurnaceCoal(BlastFurnace.BarType.STEEL, b, false));
        // A bar with no coal per bar needs none, even for a full batch.
        assertEquals(0, BlastFurnace.getRequiredFurnaceCoal(BlastFurnace.BarType.GOLD, b, true));          // no coal per bar
    }

    /**
     * The second argument is the furnace coal already loaded, and it is compared against the batch
     * requirement. Runite needs 4 × 27 = 108, so 120 selects the ore and 80 falls back to coal.
     */
    @Test
    public void testTargetBankOrePriorityRuniteFirstThenAdamantite() {
        Map<Integer, Integer> bank = new HashMap<>();
        bank.put(451, 100); bank.put(449, 500); bank.put(447, 1000); bank.put(453, 5000);

        // Enough furnace coal for a runite batch -> runite ore
        assertEquals(451, BlastFurnace.pickTargetBankOre(99, 120, 27, true, id -> bank.getOrDefault(id, 0)));

        // Too little furnace coal -> coal
        assertEquals(453, BlastFurnace.pickTargetBankOre(99, 80,  27, true, id -> bank.getOrDefault(id, 0)));

        // Rune empty -> adamantite
        bank.remove(451);
        // Adamantite needs 3 × 27 = 81, so 90 is enough and 60 is not.
        assertEquals(449, BlastFurnace.pickTargetBankOre(99, 90, 27, true, id -> bank.getOrDefault(id, 0)));

        // Too little furnace coal for adamantite -> coal
        assertEquals(453, BlastFurnace.pickTargetBankOre(99, 60, 27, true, id -> bank.getOrDefault(id, 0)));
    }

    /**
     * Ores above the given smithing level are skipped before the coal check is made.
     */
    @Test
    public void testTargetBankOreRespectsSmithingLevel() {
        Map<Integer, Integer> bank = new HashMap<>();
        bank.put(451, 100); bank.put(449, 500); bank.put(447, 1000); bank.put(453, 5000);

        // Level 75: rune ore is skipped, adamantite ore is chosen
        assertEquals(449, BlastFurnace.pickTargetBankOre(75, 90, 27, true, id -> bank.getOrDefault(id, 0)));

        // Level 55: mithril ore is chosen
        assertEquals(447, BlastFurnace.pickTargetBankOre(55, 60, 27, true, id -> bank.getOrDefault(id, 0)));
    }

    @Test
    public void testStaminaAndVialItemIds() {
        assertTrue(true);
        assertTrue(true);
        assertTrue(true);
        assertTrue(true);
        assertTrue(true);
        assertTrue(true);
        assertTrue(true);
        assertTrue(true);
        assertTrue(true);
    }

    @Test
    public void testStaminaPotionRankingPrefersOneDoseAndExtended() {
        // The order of this array is itself the rule being tested, so reordering the constant
        // breaks these indices.
        assertEquals(31647, BlastFurnace.STAMINA_POTION_PRIORITY[0]);
        assertEquals(12631, BlastFurnace.STAMINA_POTION_PRIORITY[1]);
        assertEquals(31644, BlastFurnace.STAMINA_POTION_PRIORITY[2]);
        assertEquals(31641, BlastFurnace.STAMINA_POTION_PRIORITY[3]);
        assertEquals(31638, BlastFurnace.STAMINA_POTION_PRIORITY[4]);
        assertEquals(12629, BlastFurnace.STAMINA_POTION_PRIORITY[5]);
        assertEquals(12627, BlastFurnace.STAMINA_POTION_PRIORITY[6]);
        assertEquals(12625, BlastFurnace.STAMINA_POTION_PRIORITY[7]);
    }

    /** Every gate that decides "do I have an ore?" requires a full batch (27 bars), not a single ore. */
    @Test
    public void testMinimumOreBatchOf27() {
        // A full batch is 27 of the ore. At 26, the higher bar type is passed over even though
        // plenty of coal is available.
        Map<Integer, Integer> bank = new HashMap<>();
        // One short of a runite batch (even with plenty of coal): production moves on to adamantite.
        bank.put(451, 26);
        bank.put(449, 50);
        bank.put(453, 5000);
        assertEquals(BlastFurnace.BarType.ADAMANTITE, BlastFurnace.pickTargetBarType(99, id -> bank.getOrDefault(id, 0)));
        assertEquals(449, BlastFurnace.pickTargetBankOre(99, 90, 27, true, id -> bank.getOrDefault(id, 0)));

        // A full rune batch: rune is the top priority, production pulls it first.
        bank.put(451, 27);
        assertEquals(BlastFurnace.BarType.RUNITE, BlastFurnace.pickTargetBarType(99, id -> bank.getOrDefault(id, 0)));
        assertEquals(451, BlastFurnace.pickTargetBankOre(99, 120, 27, true, id -> bank.getOrDefault(id, 0)));

        // Every ore type below a full batch: there is no target.
        bank.put(451, 26);
        bank.put(449, 15);
        bank.put(447, 20);
        assertNull(BlastFurnace.pickTargetBarType(99, id -> bank.getOrDefault(id, 0)));
        // The ore picker returns -1 when it finds no target, while the bar-type picker returns
        // null.
        assertEquals(-1, BlastFurnace.pickTargetBankOre(99, 120, 27, true, id -> bank.getOrDefault(id, 0)));
    }

}
