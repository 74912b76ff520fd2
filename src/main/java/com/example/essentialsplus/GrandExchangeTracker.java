package com.example.essentialsplus;

import com.example.essentialsplus.data.AccountData;
import com.example.essentialsplus.data.GeSlot;

import java.util.HashMap;
import java.util.Map;
import java.util.function.IntUnaryOperator;

import net.runelite.api.Client;
import net.runelite.api.GrandExchangeOffer;
import net.runelite.api.GrandExchangeOfferState;
import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.ItemID;
import net.runelite.api.widgets.Widget;

/**
 * Tracks Grand Exchange holdings — the items and coins locked in the
 * Grand Exchange interface and in each offer's "collect" box.
 */
final class GrandExchangeTracker
{
    /**
     * Must match both the number of offers the client reports and the length of
     * COLLECT_CONTAINERS.
     */
    private static final int SLOTS = 8;
    // Slot collect boxes, slot 0 first (518..523, then 539-540).
    private static final int[] COLLECT_CONTAINERS = {518, 519, 520, 521, 522, 523, 539, 540};
    // A coin debit this old can no longer be blamed on a just-placed buy offer.
    private static final long COIN_LOSS_WINDOW_MS = 15_000L;
    // How long after a GE-related interface was open gains may be credited
    // to offer collect boxes.
    private static final long COLLECT_WINDOW_MS = 30_000L;
    // Previous update's holdings, for detecting inventory/bank gains to credit
    // to collect boxes. Transient, not persisted.
    private Map<Integer, Long> previousHoldings;
    // Recent coin debits, claimed by newly placed buy offers; expire after
    // COIN_LOSS_WINDOW_MS.
    private long recentCoinLoss;
    /**
     * Stamped only when a new debit is added, so a run of debits keeps pushing the expiry forward.
     */
    private long recentCoinLossAt;
    // Last time (ms) any GE-related interface was open (see COLLECT_WINDOW_MS).
    private long lastCollectInterfaceAt;

    /** Clears the transient holdings snapshot and the coin-loss and
     *  collect-window bookkeeping. */
    void reset()
    {
        previousHoldings = null;
        // recentCoinLossAt is left as it is; with the loss at zero, an old stamp has no effect.
        recentCoinLoss = 0L;
        lastCollectInterfaceAt = 0L;
    }

    /**
     * Updates the per-slot offer state and collect-box reconciliation, booking
     * collected items and coins to the bank. {@code canonicalize} maps an item
     * id to the canonical id used for holdings.
     *
     * @return items and coins held in GE offer escrow and collect boxes, by
     *         item id.
     */
    Map<Integer, Long> update(AccountData acc, Client client, IntUnaryOperator canonicalize, boolean live)
    {
        // Missing geSlots, or ones with a different slot count, are rebuilt
        // from the live offers.
        boolean migrate = acc.geSlots == null || acc.geSlots.length != SLOTS;
        // Full canonicalized holdings this tick, for gain detection.
        Map<Integer, Long> holdings = new HashMap<>();
        // Inventory and bank are merged under canonical ids, so variant ids of one item count as
        // one holding.
        addCanonical(holdings, acc.containers.get("inventory"), canonicalize);
        addCanonical(holdings, acc.containers.get("bank"), canonicalize);

        // Gains since the last update; coin losses are remembered so a newly
        // placed buy offer can claim them.
        Map<Integer, Long> gains = new HashMap<>();
        long updateTime = System.currentTimeMillis();
        // Expire any unclaimed coin debit once it's older than the attribution
        // window, so manual spending isn't credited to a stale offer.
        if (updateTime - recentCoinLossAt > COIN_LOSS_WINDOW_MS)
        {
            recentCoinLoss = 0L;
        }
        if (previousHoldings != null)
        {
            // Only a net fall in coins counts; a rise this tick is handled as an ordinary gain
            // below.
            long coinLoss = previousHoldings.getOrDefault(ItemID.COINS_995, 0L)
                    - holdings.getOrDefault(ItemID.COINS_995, 0L);
            if (coinLoss > 0)
            {
                recentCoinLoss += coinLoss;
                recentCoinLossAt = updateTime;
            }
            for (Map.Entry<Integer, Long> e : holdings.entrySet())
            {
                long d = e.getValue() - previousHoldings.getOrDefault(e.getKey(), 0L);
                if (d > 0)
                {
                    gains.put(e.getKey(), d);
                }
            }
        }
        // The first update after reset has no baseline, so it computes no gains and only records
        // holdings.
        boolean haveBaseline = previousHoldings != null;
        previousHoldings = holdings;

        GrandExchangeOffer[] offers = client.getGrandExchangeOffers();
        Map<Integer, Long> out = new HashMap<>();
        // Without a baseline, a non-migrating account is not reconciled this tick; otherwise gains
        // from before tracking began could be booked to collect boxes.
        if (!live || offers == null || offers.length < SLOTS || (!haveBaseline && !migrate))
        {
            // No live offers or no baseline yet: report the stored per-slot
            // state. A migrating account contributes nothing this time.
            if (!migrate)
            {
                for (GeSlot s : acc.geSlots)
                {
                    addSlot(out, s);
                }
            }
            return out;
        }
        if (migrate)
        {
            acc.geSlots = new GeSlot[SLOTS];
        }
        // The old per-item seed ledger is handed to the rebuilt slots once
        // and then dropped.
        boolean seeded = migrate;

        // Any of these interface groups open marks the window in which gains
        // may be credited to collect boxes (group 12 is the bank).
        if (isOpen(client, 465)
                || isOpen(client, 402)
                || isOpen(client, 12)
                || isOpen(client, 192))
        {
            lastCollectInterfaceAt = updateTime;
        }
        // The window ends exactly COLLECT_WINDOW_MS after the last tick on which any of the groups
        // was open.
        boolean collecting = updateTime - lastCollectInterfaceAt <= COLLECT_WINDOW_MS;

        for (int i = 0; i < SLOTS; i++)
        {
            GrandExchangeOffer o = offers[i];
            GeSlot s = acc.geSlots[i];
            GrandExchangeOfferState state = o == null ? null : o.getState();
            if (state == null || state == GrandExchangeOfferState.EMPTY || o.getItemId() <= 0)
            {
                // Slot emptied: whatever was still uncollected and not seen
                // arriving as a gain this update is booked to the bank.
                if (s != null && !migrate)
                {
                    int item = canonicalize.applyAsInt(s.item);
                    // Gains already seen this tick for an emptied slot are taken out first, so
                    // what reached holdings is not booked to the bank twice.
                    long items = s.collectItems - consume(gains, item, s.collectItems);
                    long coins = s.collectCoins - consume(gains, ItemID.COINS_995, s.collectCoins);
                    bookToBank(acc, item, items);
                    bookToBank(acc, ItemID.COINS_995, coins);
                }
                acc.geSlots[i] = null;
                continue;
            }

            boolean buy = state == GrandExchangeOfferState.BUYING
                    || state == GrandExchangeOfferState.BOUGHT
                    || state == GrandExchangeOfferState.CANCELLED_BUY;
            boolean cancelled = state == GrandExchangeOfferState.CANCELLED_BUY
                    || state == GrandExchangeOfferState.CANCELLED_SELL;
            long total = o.getTotalQuantity();
            long price = o.getPrice();
            long done = o.getQuantitySold();
            long spent = o.getSpent();
            // A buy is owed its filled items; a cancelled sell gets its unfilled items back; an
            // active sell is owed no items.
            long grossItems = buy ? done : (cancelled ? total - done : 0);
            // Coins owed to the slot: for a buy, the overpayment on filled
            // items plus, if cancelled, the unfilled remainder; for a sell,
            // the proceeds so far.
            long grossCoins = buy
                    ? Math.max(0, done * price - spent)
                    + (cancelled ? (total - done) * price : 0)
                    : spent;
            long escrowItems = !buy && !cancelled ? total - done : 0;
            long escrowCoins = buy && !cancelled ? (total - done) * price : 0;

            // Any change in item, side, total or price counts as a new offer, even when the slot
            // never showed as empty in between.
            if (s == null || s.item != o.getItemId() || s.buy != buy
                    || s.total != total || s.price != price)
            {
                // New offer, or a different offer in this slot: start a
                // fresh ledger.
                GeSlot fresh = new GeSlot();
                fresh.item = o.getItemId();
                fresh.buy = buy;
                fresh.total = total;
                fresh.price = price;
                long now = System.currentTimeMillis();
                // A migrated offer keeps its existing fills as already done;
                // a newly placed one starts from zero.
                fresh.trackedSince = now;
                fresh.placedAt = migrate ? 0L : now;
                fresh.done = migrate ? done : 0L;
                fresh.trackedDone = fresh.done;
                int canItem = canonicalize.applyAsInt(fresh.item);
                fresh.baselineHoldings = holdings.getOrDefault(canItem, 0L);
                fresh.baselineInitialized = true;
                if (migrate && acc.geSeedCollected != null)
                {
                    long seed = acc.geSeedCollected.getOrDefault(fresh.item, 0L);
                    // The seed is capped at what the offer is owed, and only the unused rest stays
                    // in the ledger for later slots of the same item.
                    fresh.collectedItems = Math.min(grossItems, seed);
                    if (seed > 0)
                    {
                        acc.geSeedCollected.put(fresh.item, seed - fresh.collectedItems);
                    }
                }
                if (!migrate && buy)
                {
                    // The buy's full cost leaves the bank, less any recent
                    // coin loss already reflected in holdings.
                    long cost = total * price;
                    // Coins already lost from holdings are not debited again; example: cost 10,000
                    // with 4,000 recently lost books -6,000.
                    long seen = Math.min(cost, recentCoinLoss);
                    recentCoinLoss -= seen;
                    bookToBank(acc, ItemID.COINS_995, -(cost - seen));
                }
                s = fresh;
                acc.geSlots[i] = s;
            }
            int item = canonicalize.applyAsInt(s.item);

            // While the collect window is open, this update's gains are
            // attributed to the slot's uncollected items and coins.
            if (collecting)
            {
                // Each claim is capped at what is still owed, and gains are shared across slots,
                // so earlier slots get first claim.
                s.collectedItems += consume(gains, item, Math.max(0, grossItems - s.collectedItems));
                s.collectedCoins += consume(gains, ItemID.COINS_995, Math.max(0, grossCoins - s.collectedCoins));
            }

            if (s.buy)
            {
                // Growth of holdings over the baseline counts as collected,
                // capped at the amount bought.
                long currentHoldings = holdings.getOrDefault(item, 0L);
                if (!s.baselineInitialized)
                {
                    // This branch runs for slots that exist without a baseline; it sets the
                    // baseline so that items already collected are not counted again.
                    s.baselineHoldings = Math.max(0, currentHoldings - s.collectedItems);
                    s.baselineInitialized = true;
                }
                else
                {
                    long netGain = Math.max(0, currentHoldings - s.baselineHoldings);
                    if (netGain > 0)
                    {
                        // Holdings may rise for other reasons, so the gain is capped at what was
                        // bought and can only push collectedItems up, never down.
                        long floor = Math.min(grossItems, netGain);
                        if (floor > s.collectedItems)
                        {
                            s.collectedItems = floor;
                        }
                    }
                }
            }

            // Still uncollected items and coins.
            long collectItems = Math.max(0, grossItems - s.collectedItems);
            long collectCoins = Math.max(0, grossCoins - s.collectedCoins);

            // What has left this slot's collect box is booked to the bank.
            ItemContainer box = client.getItemContainer(COLLECT_CONTAINERS[i]);
            if (box != null)
            {
                long boxItems = 0, boxCoins = 0;
                for (Item it : box.getItems())
                {
                    if (it == null || it.getId() <= 0 || it.getQuantity() <= 0)
                    {
                        continue;
                    }
                    if (it.getId() == ItemID.COINS_995)
                    {
                        boxCoins += it.getQuantity();
                    }
                    else if (canonicalize.applyAsInt(it.getId()) == item)
                    {
                        boxItems += it.getQuantity();
                    }
                }
                // Only what is missing from both the current and the
                // previously stored uncollected amount counts as gone.
                long goneItems = Math.min(collectItems - boxItems, s.collectItems - boxItems);
                if (goneItems > 0)
                {
                    bookToBank(acc, item, goneItems);
                    s.collectedItems += goneItems;
                    collectItems -= goneItems;
                }
                long goneCoins = Math.min(collectCoins - boxCoins, s.collectCoins - boxCoins);
                if (goneCoins > 0)
                {
                    bookToBank(acc, ItemID.COINS_995, goneCoins);
                    s.collectedCoins += goneCoins;
                    collectCoins -= goneCoins;
                }
            }
            long now = System.currentTimeMillis();
            // trackedSince is 0 only on slots not set up here, which start tracking from their
            // present fill count without a trade timestamp.
            if (s.trackedSince == 0)
            {
                s.trackedSince = now;
                s.done = done;
                s.trackedDone = done;
            }
            // This is compared against the previous tick's fill count, before s.done is
            // overwritten just below.
            if (done != s.done)
            {
                s.lastTradeAt = now;
            }
            s.done = done;
            s.spent = spent;
            s.state = state.name();
            s.escrowItems = escrowItems;
            s.escrowCoins = escrowCoins;
            s.collectItems = collectItems;
            s.collectCoins = collectCoins;
            addSlot(out, s);
        }
        // The seeds have been handed to the rebuilt slots.
        if (seeded)
        {
            // After migration this runs even when the seed map was absent, so the seeds are handed
            // out only once.
            acc.geSeedCollected = null;
        }
        return out;
    }

    /** Adds a slot's held entitlements (offer escrow + collect box) to {@code out}. */
    private static void addSlot(Map<Integer, Long> out, GeSlot s)
    {
        if (s == null)
        {
            return;
        }
        long items = s.escrowItems + s.collectItems;
        long coins = s.escrowCoins + s.collectCoins;
        if (items > 0)
        {
            out.merge(s.item, items, Long::sum);
        }
        if (coins > 0)
        {
            out.merge(ItemID.COINS_995, coins, Long::sum);
        }
    }

    /** Consumes up to {@code max} units of {@code item} from the update's gains
     *  pool, returning how much was taken. The pool is shared by all slots. */
    private static long consume(Map<Integer, Long> gains, int item, long max)
    {
        if (max <= 0)
        {
            return 0;
        }
        long g = gains.getOrDefault(item, 0L);
        long take = Math.min(g, max);
        if (take > 0)
        {
            gains.put(item, g - take);
        }
        return take;
    }

    /** Queues a quantity change for the bank (negative when coins leave). */
    private static void bookToBank(AccountData acc, int item, long qty)
    {
        if (qty == 0)
        {
            return;
        }
        // A new map is built and swapped in rather than acc.bankPending being changed in place.
        Map<Integer, Long> pending = new HashMap<>(acc.bankPending);
        pending.merge(item, qty, Long::sum);
        acc.bankPending = pending;
    }

    /** Adds items to {@code into} under their canonical ids (see {@link #update}). */
    private static void addCanonical(Map<Integer, Long> into, Map<Integer, Long> items, IntUnaryOperator canonicalize)
    {
        if (items == null)
        {
            return;
        }
        for (Map.Entry<Integer, Long> e : items.entrySet())
        {
            into.merge(canonicalize.applyAsInt(e.getKey()), e.getValue(), Long::sum);
        }
    }

    private static boolean isOpen(Client client, int group)
    {
        Widget w = client.getWidget(group, 0);
        if (w != null && !w.isHidden())
        {
            return true;
        }
        Widget w1 = client.getWidget(group, 1);
        if (w1 != null && !w1.isHidden())
        {
            return true;
        }
        // The bank is also checked through its packed widget id.
        if (group == 12)
        {
            // Some bank layouts may not expose group 12 child 0 or 1, so the bank also gets a
            // direct check by packed id.
            w = client.getWidget(786433);
            return w != null && !w.isHidden();
        }
        return false;
    }
}
