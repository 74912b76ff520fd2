package com.example.essentialsplus;

import com.example.essentialsplus.data.AccountData;
import com.example.essentialsplus.data.GeSlot;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.function.IntUnaryOperator;

import net.runelite.api.Client;
import net.runelite.api.GrandExchangeOffer;
import net.runelite.api.GrandExchangeOfferState;
import net.runelite.api.widgets.Widget;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class GrandExchangeTrackerTest
{
	private static final int RUNITE_ORE = 451;
	private static final int RUNITE_ORE_NOTED = 452;

	/**
	 * Folds the noted id onto the base id, so ore collected as notes counts against the same offer
	 * as unnoted ore.
	 */
	private final IntUnaryOperator canonicalize = id -> id == RUNITE_ORE_NOTED ? RUNITE_ORE : id;

	private Client client;
	private GrandExchangeTracker tracker;
	private AccountData acc;
	private GrandExchangeOffer[] currentOffers;
	private boolean geOpen;
	private boolean bankOpen;

	@Before
	public void setUp()
	{
		tracker = new GrandExchangeTracker();
		acc = new AccountData();
		acc.containers = new HashMap<>();
		acc.containers.put("inventory", new HashMap<>());
		acc.containers.put("bank", new HashMap<>());

		currentOffers = new GrandExchangeOffer[8];
		geOpen = true;
		bankOpen = true;

		// Dynamic proxy standing in for the client; any method not handled below returns null, so
		// the tracker sees no other client state.
		client = (Client) Proxy.newProxyInstance(
			Client.class.getClassLoader(),
			new Class[]{ Client.class },
			(proxy, method, args) -> {
				String name = method.getName();
				if (name.equals("getGrandExchangeOffers"))
				{
					return currentOffers;
				}
				// Only the two widget lookups the tracker uses are answered; the flags let a test
				// open or close each interface between updates.
				if (name.equals("getWidget") && args != null)
				{
					if (args.length == 2 && args[0].equals(465) && args[1].equals(0))
					{
						return geOpen ? mockWidget() : null;
					}
					// Packed id: 12 << 16 | 1 = 786432 + 1 = 786433, the group in the high half
					// and the child in the low half.
					if (args.length == 1 && args[0].equals(786433)) // 12 << 16 | 1
					{
						return bankOpen ? mockWidget() : null;
					}
				}
				return null;
			}
		);
	}

	private Widget mockWidget()
	{
		return (Widget) Proxy.newProxyInstance(
			Widget.class.getClassLoader(),
			new Class[]{ Widget.class },
			(proxy, method, args) -> {
				if (method.getName().equals("isHidden"))
				{
					return false;
				}
				return null;
			}
		);
	}

	/**
	 * Offer stub with fixed values; unlisted getters return null, so the tracker must not call any
	 * other getter.
	 */
	private GrandExchangeOffer mockOffer(int itemId, int total, int done, long price, long spent, GrandExchangeOfferState state)
	{
		return (GrandExchangeOffer) Proxy.newProxyInstance(
			GrandExchangeOffer.class.getClassLoader(),
			new Class[]{ GrandExchangeOffer.class },
			(proxy, method, args) -> {
				switch (method.getName())
				{
					case "getItemId": return itemId;
					case "getTotalQuantity": return total;
					case "getQuantitySold": return done;
					case "getPrice": return price;
					case "getSpent": return spent;
					case "getState": return state;
					default: return null;
				}
			}
		);
	}

	@Test
	public void testPartialCollectionToInventoryDoesNotDoubleCount()
	{
		// Place buy order for 4k Runite at 10k ea
		currentOffers[0] = mockOffer(RUNITE_ORE, 4000, 0, 10000L, 0L, GrandExchangeOfferState.BUYING);
		// The first update only records the offer; the second is the one whose result and slot
		// state are checked.
		tracker.update(acc, client, canonicalize, true);
		Map<Integer, Long> ge = tracker.update(acc, client, canonicalize, true);

		GeSlot slot = acc.geSlots[0];
		Assert.assertNotNull(slot);
		Assert.assertEquals(0L, slot.done);
		// Escrow holds the full order value: 4000 items at 10000 each is 40,000,000 coins.
		Assert.assertEquals(40_000_000L, slot.escrowCoins);
		Assert.assertEquals(0L, slot.collectItems);

		// 1000 items bought
		currentOffers[0] = mockOffer(RUNITE_ORE, 4000, 1000, 10000L, 10_000_000L, GrandExchangeOfferState.BUYING);
		ge = tracker.update(acc, client, canonicalize, true);

		Assert.assertEquals(Long.valueOf(1000L), ge.get(RUNITE_ORE));
		Assert.assertEquals(1000L, slot.collectItems);
		Assert.assertEquals(0L, slot.collectedItems);

		// Now click collect and 600 items go to the inventory (deposited as noted item RUNITE_ORE_NOTED = 452)
		acc.containers.get("inventory").put(RUNITE_ORE_NOTED, 600L);

		// The inventory gained 600 noted ore since the last update, and canonicalize maps it onto
		// this slot, so 600 moves from collectItems to collectedItems.
		ge = tracker.update(acc, client, canonicalize, true);

		Assert.assertEquals(600L, slot.collectedItems);
		Assert.assertEquals(400L, slot.collectItems);
		Assert.assertEquals(Long.valueOf(400L), ge.get(RUNITE_ORE));

		// Total Runite holdings = inventory(600) + in-escrow(400) = 1000
		long totalRunite = acc.containers.get("inventory").get(RUNITE_ORE_NOTED) + ge.get(RUNITE_ORE);
		Assert.assertEquals(1000L, totalRunite);
	}

	@Test
	public void testPartialCollectionWithInterfaceClosedPreservesExactCount()
	{
		// Buy order placed and 1000 items bought
		currentOffers[0] = mockOffer(RUNITE_ORE, 4000, 1000, 10000L, 10_000_000L, GrandExchangeOfferState.BUYING);
		tracker.update(acc, client, canonicalize, true);
		tracker.update(acc, client, canonicalize, true);

		// Close BOTH GE and Bank interfaces
		geOpen = false;
		// With both interfaces closed, the inventory change must still be credited to the offer
		// rather than treated as unrelated.
		bankOpen = false;

		// 500 items collected from the offer window into inventory
		acc.containers.get("inventory").put(RUNITE_ORE_NOTED, 500L);

		Map<Integer, Long> ge = tracker.update(acc, client, canonicalize, true);

		GeSlot slot = acc.geSlots[0];

		// Exact split: inventory collects 500, on-hold keeps 500
		Assert.assertEquals(500L, slot.collectedItems);
		Assert.assertEquals(500L, slot.collectItems);
		Assert.assertEquals(Long.valueOf(500L), ge.get(RUNITE_ORE));

		long totalRunite = acc.containers.get("inventory").get(RUNITE_ORE_NOTED) + ge.get(RUNITE_ORE);
		Assert.assertEquals(1000L, totalRunite);
	}

	@Test
	public void testUnmigratedOldSlotAutoReconcilesWithoutDoubleCounting()
	{
		// Slot written by hand to model saved state without baseline fields; baselineInitialized
		// starts false.
		acc.geSlots = new GeSlot[8];

		// 1. Simulate an OLD (unmigrated) slot with existing buy tracking state
		GeSlot old = new GeSlot();
		old.item = RUNITE_ORE;
		old.buy = true;
		old.total = 4000L;
		old.price = 10000L;
		old.done = 3515L;
		old.spent = 35_150_000L; // bought 3515 items
		old.collectedItems = 0L; // 0 items delivered to inventory
		old.collectItems = 3515L; // 3515 items waiting in escrow
		// 4000 ordered less 3515 bought leaves 485 items at 10000 each, which is 4,850,000 coins.
		old.escrowCoins = 4_850_000L; // remaining coins in escrow
		// No baseline flags set (simulating old unmigrated save state)

		acc.geSlots[0] = old;

		// 2. Put 2000 items in bank
		acc.containers.get("bank").put(RUNITE_ORE, 2000L);

		// 3. Current offers show the same buy progress
		currentOffers[0] = mockOffer(RUNITE_ORE, 4000, 3515, 10000L, 35_150_000L, GrandExchangeOfferState.BUYING);

		// Two updates are needed before the baseline is seeded from the 2000 ore already banked,
		// so those are not counted as collected.
		tracker.update(acc, client, canonicalize, true);
		// After the second update the baseline is seeded from the 2000 banked items
		tracker.update(acc, client, canonicalize, true);

		GeSlot slot = acc.geSlots[0];
		Assert.assertTrue(slot.baselineInitialized);
		Assert.assertEquals(2000L, slot.baselineHoldings);
		Assert.assertEquals(3515L, slot.collectItems);

		// 4. Now collect 1000 items directly to the bank
		acc.containers.get("bank").put(RUNITE_ORE, 3000L);

		Map<Integer, Long> ge = tracker.update(acc, client, canonicalize, true);

		// 5. Verify category split and no double counting
		// Total bank is 3000. Reconciled baseline is 2000. Delta is 1000.
		// Offer-collected items (collectedItems) should increase to 1000.
		// Remaining in-escrow items (collectItems) should decrease to 2515.
		Assert.assertEquals(1000L, slot.collectedItems);
		// Bank grew by 3000 - 2000 = 1000, so 3515 - 1000 = 2515 remain to collect.
		Assert.assertEquals(2515L, slot.collectItems);
		Assert.assertEquals(Long.valueOf(2515L), ge.get(RUNITE_ORE));

		long totalRunite = acc.containers.get("bank").get(RUNITE_ORE) + ge.get(RUNITE_ORE);
		// Total Runite = 3000 in bank + 2515 in escrow = 5515
		// Matches: 2000 base + 3515 bought = 5515
		Assert.assertEquals(5515L, totalRunite);
	}
}
