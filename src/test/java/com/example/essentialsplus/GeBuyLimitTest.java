/*
 * Tests the per-item buy-limit ledger on the account: recordBuy adds a quantity at a given time,
 * and getBuyLimitInfo reports the limit, the amount bought, what remains, whether a window is
 * active and the milliseconds until reset. A window runs four hours from the first buy in it, and
 * later buys inside it do not extend it. Each test builds a fresh account and calls normalize
 * before use. The plugin's static formatting helpers and the buy-limit slot snapshots, whose
 * quantity deltas feed recordBuy, are checked too.
 */
package com.example.essentialsplus;

import com.example.essentialsplus.data.AccountData;
import com.example.essentialsplus.data.GeLimitInfo;

import org.junit.Assert;
import org.junit.Test;

public class GeBuyLimitTest {

    /**
     * Item ids paired with the buy limits passed to getBuyLimitInfo; the limit is supplied by the
     * caller on each query rather than stored per item.
     */
    private static final int RUNITE_ORE = 451;
    private static final int RUNITE_LIMIT = 11000;
    private static final int NATURE_RUNE = 561;
    private static final int NATURE_LIMIT = 25000;
    /**
     * One hour in milliseconds; the four-hour window is HOUR_MS * 4 = 14,400,000.
     */
    private static final long HOUR_MS = 3_600_000L;

    @Test
    public void testFreshAccountHasFullLimit() {
        AccountData acc = new AccountData();
        acc.normalize();
        // With no recorded buys the time value is irrelevant: nothing is bought and no window is
        // active.
        long now = 10_000_000L;

        GeLimitInfo info = acc.getBuyLimitInfo(RUNITE_ORE, RUNITE_LIMIT, now);

        Assert.assertEquals(RUNITE_LIMIT, info.limit);
        Assert.assertEquals(0, info.bought);
        Assert.assertEquals(RUNITE_LIMIT, info.remaining);
        Assert.assertFalse(info.windowActive);
        // An inactive window reports a reset time of zero rather than a countdown.
        Assert.assertEquals(0, info.resetInMs);
    }

    @Test
    public void testFirstPurchaseStartsFourHourWindow() {
        AccountData acc = new AccountData();
        acc.normalize();
        long t0 = 10_000_000L;
        acc.recordBuy(RUNITE_ORE, 500, t0);

        GeLimitInfo info = acc.getBuyLimitInfo(RUNITE_ORE, RUNITE_LIMIT, t0);
        Assert.assertEquals(RUNITE_LIMIT, info.limit);
        Assert.assertEquals(500, info.bought);
        // remaining = limit - bought, so 11,000 - 500 = 10,500.
        Assert.assertEquals(10500, info.remaining);
        Assert.assertTrue(info.windowActive);
        // The reset time counts from the first buy: 4h at t0, 3h one hour later (the info1h checks), while
        // bought and remaining stay unchanged.
        Assert.assertEquals(HOUR_MS * 4, info.resetInMs);

        GeLimitInfo info1h = acc.getBuyLimitInfo(RUNITE_ORE, RUNITE_LIMIT, t0 + HOUR_MS);
        Assert.assertEquals(500, info1h.bought);
        Assert.assertEquals(10500, info1h.remaining);
        Assert.assertTrue(info1h.windowActive);
        Assert.assertEquals(HOUR_MS * 3, info1h.resetInMs);
    }

    @Test
    public void testAdditionalPurchasesWithinWindow() {
        AccountData acc = new AccountData();
        acc.normalize();
        long t0 = 10_000_000L;
        acc.recordBuy(RUNITE_ORE, 1000, t0);
        acc.recordBuy(RUNITE_ORE, 2500, t0 + HOUR_MS);

        GeLimitInfo info = acc.getBuyLimitInfo(RUNITE_ORE, RUNITE_LIMIT, t0 + HOUR_MS);
        // The two buys are summed: 1,000 + 2,500 = 3,500 bought and 7,500 remaining.
        Assert.assertEquals(3500, info.bought);
        Assert.assertEquals(7500, info.remaining);
        Assert.assertTrue(info.windowActive);
        // Three hours, not four: the second buy at t0 + 1h does not restart the window opened at
        // t0.
        Assert.assertEquals(HOUR_MS * 3, info.resetInMs);
    }

    @Test
    public void testLimitReached() {
        AccountData acc = new AccountData();
        acc.normalize();
        long t0 = 10_000_000L;
        // Buying exactly the limit leaves zero remaining and keeps the window active.
        acc.recordBuy(RUNITE_ORE, RUNITE_LIMIT, t0);

        GeLimitInfo info = acc.getBuyLimitInfo(RUNITE_ORE, RUNITE_LIMIT, t0);
        Assert.assertEquals(RUNITE_LIMIT, info.bought);
        Assert.assertEquals(0, info.remaining);
        Assert.assertTrue(info.windowActive);

        // Test formatter colors
        String formatted = EssentialsPlusPlugin.formatBuyLimitLine(info);
        // The line shows the amounts with thousands separators and the four-hour label.
        Assert.assertTrue(formatted.contains("Buy limit (4h): 11,000 / 11,000 (0 left)"));
        // A reached limit is shown in red
        Assert.assertTrue(formatted.contains("<col=ff5050>"));
    }

    @Test
    public void testWindowExpirationAndRollover() {
        AccountData acc = new AccountData();
        acc.normalize();
        long t0 = 10_000_000L;
        acc.recordBuy(RUNITE_ORE, 5000, t0);

        // The query lands exactly on t0 + 4h, which already counts as expired, so the 5,000 no
        // longer apply.
        long tExpire = t0 + HOUR_MS * 4;
        GeLimitInfo infoExpired = acc.getBuyLimitInfo(RUNITE_ORE, RUNITE_LIMIT, tExpire);
        Assert.assertEquals(0, infoExpired.bought);
        Assert.assertEquals(RUNITE_LIMIT, infoExpired.remaining);
        Assert.assertFalse(infoExpired.windowActive);

        // 30 minutes after expiration, open a new window
        long tNew = t0 + HOUR_MS * 4 + HOUR_MS / 2;
        // A buy after expiry opens a new window starting at tNew, so the earlier purchase is not
        // added back.
        acc.recordBuy(RUNITE_ORE, 1200, tNew);

        GeLimitInfo infoNew = acc.getBuyLimitInfo(RUNITE_ORE, RUNITE_LIMIT, tNew);
        Assert.assertEquals(1200, infoNew.bought);
        // Only the new buy counts: 11,000 - 1,200 = 9,800.
        Assert.assertEquals(9800, infoNew.remaining);
        Assert.assertTrue(infoNew.windowActive);
        Assert.assertEquals(HOUR_MS * 4, infoNew.resetInMs);
    }

    @Test
    public void testMultipleItemsTrackedIndependently() {
        AccountData acc = new AccountData();
        acc.normalize();
        long t0 = 10_000_000L;

        // Buy Runite Ore at t0
        acc.recordBuy(RUNITE_ORE, 500, t0);

        // Wait 1 hour, buy Nature Runes
        acc.recordBuy(NATURE_RUNE, 10000, t0 + HOUR_MS);

        // Each item keeps its own window and running total; the ore window started an hour before
        // the rune window.
        GeLimitInfo oreInfo = acc.getBuyLimitInfo(RUNITE_ORE, RUNITE_LIMIT, t0 + HOUR_MS);
        GeLimitInfo runeInfo = acc.getBuyLimitInfo(NATURE_RUNE, NATURE_LIMIT, t0 + HOUR_MS);

        Assert.assertEquals(500, oreInfo.bought);
        Assert.assertEquals(10500, oreInfo.remaining);
        Assert.assertEquals(HOUR_MS * 3, oreInfo.resetInMs);

        Assert.assertEquals(10000, runeInfo.bought);
        Assert.assertEquals(NATURE_LIMIT - 10000, runeInfo.remaining);
        // The runes were bought at the query time, so their window has the full four hours left.
        Assert.assertEquals(HOUR_MS * 4, runeInfo.resetInMs);
    }

    @Test
    public void testStripBuyLimitLine() {
        String original = "This needs refining.";
        // No existing lines -> no change
        Assert.assertEquals(original, EssentialsPlusPlugin.stripBuyLimitLine(original));

        // Our own line appended
        String withOurLine = original + "<br><col=ff981f>Buy limit (4h):</col> <col=ffffff>0</col> / <col=ff981f>11,000</col> <col=70d070>(11,000 left)</col>";
        // The appended line is removed together with its leading line break, restoring the text
        // exactly.
        Assert.assertEquals(original, EssentialsPlusPlugin.stripBuyLimitLine(withOurLine));

        // RuneLite-style buy limit line among other lines
        String withRuneLiteLine = "Runite ore<br>" + original + "<br>Buy limit: 11,000 (3:42)<br>Actively traded price: 10,150";
        // Only the "Buy limit:" segment and its preceding break are removed; the item name and the
        // traded-price line stay in order.
        String expected = "Runite ore<br>" + original + "<br>Actively traded price: 10,150";
        Assert.assertEquals(expected, EssentialsPlusPlugin.stripBuyLimitLine(withRuneLiteLine));
    }

    @Test
    public void testFormatDuration() {
        // Durations under an hour show minutes only; one of a day or more shows days and hours and
        // drops the minutes.
        Assert.assertEquals("45m", EssentialsPlusPlugin.formatDuration(45 * 60L * 1000L));
        Assert.assertEquals("2h 15m", EssentialsPlusPlugin.formatDuration((2 * 3600L + 15 * 60L) * 1000L));
        Assert.assertEquals("1d 2h", EssentialsPlusPlugin.formatDuration((24 * 3600L + 2 * 3600L) * 1000L));
    }

    @Test
    public void testGeBuyLimitSlotIsSameOffer() {
        // The arguments are item, price, total, filled quantity and a coin amount equal to
        // quantity times price (20 × 11,000 = 220,000 in the next slot).
        AccountData.GeBuyLimitSlot s1 = new AccountData.GeBuyLimitSlot(RUNITE_ORE, RUNITE_LIMIT, 100, 0, 0L);
        AccountData.GeBuyLimitSlot s2 = new AccountData.GeBuyLimitSlot(RUNITE_ORE, RUNITE_LIMIT, 100, 20, 220_000L);
        AccountData.GeBuyLimitSlot diffItem = new AccountData.GeBuyLimitSlot(NATURE_RUNE, RUNITE_LIMIT, 100, 0, 0L);
        AccountData.GeBuyLimitSlot diffPrice = new AccountData.GeBuyLimitSlot(RUNITE_ORE, 12000, 100, 0, 0L);
        AccountData.GeBuyLimitSlot diffTotal = new AccountData.GeBuyLimitSlot(RUNITE_ORE, RUNITE_LIMIT, 50, 0, 0L);

        // Offer identity ignores the filled quantity and the coin amount, so a partly filled offer
        // still matches its freshly placed state.
        Assert.assertTrue(s1.isSameOffer(s2));
        Assert.assertFalse(s1.isSameOffer(diffItem));
        Assert.assertFalse(s1.isSameOffer(diffPrice));
        Assert.assertFalse(s1.isSameOffer(diffTotal));
        // Comparing with no stored slot is never the same offer.
        Assert.assertFalse(s1.isSameOffer(null));
    }

    @Test
    public void testIncrementalSlotQuantityTracking() {
        AccountData acc = new AccountData();
        acc.normalize();
        long t0 = 10_000_000L;

        // 1. Place a new buy offer of 500 items (quantity = 0)
        AccountData.GeBuyLimitSlot slot0 = new AccountData.GeBuyLimitSlot(RUNITE_ORE, RUNITE_LIMIT, 500, 0, 0L);
        acc.geBuyLimitSlots[0] = slot0;

        // A stored slot with no fills records nothing, so no window opens from the slot alone.
        GeLimitInfo initial = acc.getBuyLimitInfo(RUNITE_ORE, RUNITE_LIMIT, t0);
        Assert.assertEquals(0, initial.bought);
        Assert.assertFalse(initial.windowActive);

        // 2. Buy first 50 items. Update slot quantity to 50.
        AccountData.GeBuyLimitSlot update1 = new AccountData.GeBuyLimitSlot(RUNITE_ORE, RUNITE_LIMIT, 500, 50, 550_000L);
        
        // Delta against the stored slot, as a slot update would compute it:
        boolean same1 = update1.isSameOffer(acc.geBuyLimitSlots[0]) && update1.quantity >= acc.geBuyLimitSlots[0].quantity;
        // A matching offer counts only the new fills (50 - 0 = 50); a different offer, or a lower
        // quantity, counts its whole quantity as new.
        int delta1 = same1 ? update1.quantity - acc.geBuyLimitSlots[0].quantity : update1.quantity;
        Assert.assertEquals(50, delta1);
        
        // The delta must be recorded before the stored slot is replaced, because the next delta is
        // measured against that slot.
        acc.recordBuy(RUNITE_ORE, delta1, t0);
        acc.geBuyLimitSlots[0] = update1;

        GeLimitInfo afterFirstBuy = acc.getBuyLimitInfo(RUNITE_ORE, RUNITE_LIMIT, t0);
        Assert.assertEquals(50, afterFirstBuy.bought);
        Assert.assertTrue(afterFirstBuy.windowActive);
        Assert.assertEquals(HOUR_MS * 4, afterFirstBuy.resetInMs);

        // 3. Wait 1 hour, buy another 100 items (quantity = 150).
        long t1 = t0 + HOUR_MS;
        AccountData.GeBuyLimitSlot update2 = new AccountData.GeBuyLimitSlot(RUNITE_ORE, RUNITE_LIMIT, 500, 150, 1_650_000L);
        
        boolean same2 = update2.isSameOffer(acc.geBuyLimitSlots[0]) && update2.quantity >= acc.geBuyLimitSlots[0].quantity;
        int delta2 = same2 ? update2.quantity - acc.geBuyLimitSlots[0].quantity : update2.quantity;
        // The second update counts only the growth since the stored slot: 150 - 50 = 100.
        Assert.assertEquals(100, delta2);
        
        acc.recordBuy(RUNITE_ORE, delta2, t1);
        acc.geBuyLimitSlots[0] = update2;

        GeLimitInfo afterSecondBuy = acc.getBuyLimitInfo(RUNITE_ORE, RUNITE_LIMIT, t1);
        Assert.assertEquals(150, afterSecondBuy.bought); // 50 + 100
        Assert.assertTrue(afterSecondBuy.windowActive);
        Assert.assertEquals(HOUR_MS * 3, afterSecondBuy.resetInMs); // window is still tied to first buy (t0 + 4h)

        // 4. Clearing the slot keeps the purchases already recorded
        acc.geBuyLimitSlots[0] = null;
        Assert.assertNull(acc.geBuyLimitSlots[0]);
        // The bought total comes from the recorded buys, not from the slots, so emptying a slot
        // leaves it unchanged.
        Assert.assertEquals(150, acc.getBuyLimitInfo(RUNITE_ORE, RUNITE_LIMIT, t1).bought);
    }

    @Test
    public void testClearBuyLimits() {
        AccountData acc = new AccountData();
        acc.normalize();
        acc.recordBuy(RUNITE_ORE, 500, 10_000_000L);
        acc.geBuyLimitSlots[0] = new AccountData.GeBuyLimitSlot(RUNITE_ORE, RUNITE_LIMIT, 500, 500, 5_500_000L);
        
        Assert.assertEquals(500, acc.getBuyLimitInfo(RUNITE_ORE, RUNITE_LIMIT, 10_000_000L).bought);
        Assert.assertNotNull(acc.geBuyLimitSlots[0]);
        
        // Clearing drops both the recorded purchases and the stored slot snapshots.
        acc.clearBuyLimits();
        
        Assert.assertEquals(0, acc.getBuyLimitInfo(RUNITE_ORE, RUNITE_LIMIT, 10_000_000L).bought);
        Assert.assertNull(acc.geBuyLimitSlots[0]);
    }
}
