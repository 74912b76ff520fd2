package com.example.essentialsplus;

import com.example.essentialsplus.loot.LootEvent;
import com.example.essentialsplus.loot.LootRecord;

import org.junit.Assert;
import org.junit.Test;

/** Timestamped loot events and filtered record aggregation. */
public class LootRecordFilterTest {

	/**
	 * One hour in milliseconds.
	 */
	private static final long HOUR = 60L * 60L * 1000L;

	@Test
	public void filtersByEventTime() {
		LootRecord r = new LootRecord("Goblin", "NPC");
		r.addKills(1);
		r.addDrop(995, "Coins", 10, 1L); // current event

		long now = System.currentTimeMillis();
		LootEvent old = new LootEvent(now - 72 * HOUR);
		old.k = 5;
		old.i.put(995, 500L);
		// Inserted at index 0 so it sits before the current event, keeping the event list in time
		// order.
		r.getEvents().add(0, old);

		// A zero cutoff returns the same instance, not a filtered copy.
		Assert.assertSame(r, r.since(0)); // no filtering from time 0

		LootRecord day = r.since(now - 24 * HOUR);
		Assert.assertEquals(1, day.getKills());
		Assert.assertEquals(10, day.getItems().get(995).getQuantity());
		// Only the in-window event's 10 coins count toward the value.
		Assert.assertEquals(10, day.getTotalValue());

		Assert.assertTrue(r.since(now + HOUR).isEmpty()); // future window excludes everything

		r.compactEvents(now); // both events remain after compaction
		Assert.assertEquals(2, r.getEvents().size());
		// 5 kills from the old event plus 1 from the current one gives 6.
		Assert.assertEquals(6, r.since(now - 100 * HOUR).getKills());
	}
}
