package com.example.essentialsplus.currency;

import com.example.essentialsplus.ui.TimeFilter;
import com.example.essentialsplus.ui.TimeRange;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CurrencyHistoryTest
{
	private static final long MIN = 60_000;

	@Test
	public void earnedSpentAndSync()
	{
		long now = System.currentTimeMillis();
		CurrencyHistory h = new CurrencyHistory("k", "name");

		// Baseline (sync), an earn, an unchanged repeat, a spend, a sync, another earn.
		h.record(Currency.PEST_CONTROL, 100, now - 10 * MIN, true);
		h.record(Currency.PEST_CONTROL, 104, now - 8 * MIN, false);
		h.record(Currency.PEST_CONTROL, 104, now - 7 * MIN, false);
		h.record(Currency.PEST_CONTROL, 54, now - 6 * MIN, false);
		h.record(Currency.PEST_CONTROL, 80, now - 5 * MIN, true);
		h.record(Currency.PEST_CONTROL, 85, now - 2 * MIN, false);

		// Six readings give five samples because the unchanged 104 repeat is dropped.
		assertEquals(5, h.samples(Currency.PEST_CONTROL).size());
		assertEquals(85, h.amount(Currency.PEST_CONTROL));

		long[] change = h.change(Currency.PEST_CONTROL, new TimeFilter(TimeRange.HOUR, null), now);
		// Only the two counted earns add up; the baseline and the sync to 80 carry no change, so
		// the 54 to 80 jump is not earned.
		assertEquals(4 + 5, change[0]);
		assertEquals(-50, change[1]);

		assertEquals(Currency.PEST_CONTROL.name(), h.lastActive);
		assertEquals(-1, h.amount(Currency.SLAYER));
	}

	/** Compaction thins old samples to their last point per small bucket but keeps the totals. */
	@Test
	public void compactKeepsTotals()
	{
		long now = System.currentTimeMillis();
		// Rounded down to an hour boundary so all ten minute-spaced samples share one hourly
		// bucket.
		long old = (now - 30 * 24 * 3_600_000L) / 3_600_000L * 3_600_000L; // older than a week

		CurrencyHistory h = new CurrencyHistory("k", "name");
		h.record(Currency.MARKS_OF_GRACE, 1, old, true);
		for (int i = 1; i <= 10; i++)
		{
			h.record(Currency.MARKS_OF_GRACE, 1 + i, old + i * 60_000, false);
		}

		List<CurrencyHistory.Sample> compacted = CurrencyStore.compact(h.samples(Currency.MARKS_OF_GRACE), now);
		assertEquals(2, compacted.size()); // baseline + last point of the hour
		assertEquals(11, compacted.get(1).v);
		// Ten separate gains of 1 fold into one sample whose change is their sum.
		assertEquals(10, compacted.get(1).g);
	}
}
