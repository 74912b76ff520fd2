package com.example.essentialsplus.ui;

import com.example.essentialsplus.WealthCategory;
import com.example.essentialsplus.data.AccountData;
import com.example.essentialsplus.data.Snapshot;

import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

/**
 * Tests for chart series alignment.
 */
public class SeriesTest
{
	/**
	 * The whole amount goes into BANK, so total() equals the given value.
	 */
	private static Snapshot snap(long t, long total)
	{
		long[] v = new long[WealthCategory.COUNT];
		v[WealthCategory.BANK.ordinal()] = total;
		return new Snapshot(t, v);
	}

	/**
	 * Tests that combining aligns the histories so that early points carry across accounts
	 * without creating bogus drops.
	 */
	@Test
	public void testCombineCarriesEarliestKnownPointBackwardsWithoutSpike()
	{
		List<Snapshot> s1 = new ArrayList<>();
		s1.add(snap(100, 7_800_000)); // First point for S1
		s1.add(snap(200, 7_800_000)); // Second point

		List<Snapshot> s2 = new ArrayList<>();
		s2.add(snap(110, 162_000_000)); // Second account starts at 110
		s2.add(snap(200, 162_000_000));

		List<Snapshot> combined = Series.combine(List.of(s1, s2));

		// Three distinct timestamps: 100, 110 and 200.
		Assert.assertEquals(3, combined.size());

		// Part 1: At t=100, S1 has data, but S2 has no data yet.
		// Expected combined: 7.8M (S1) + 162M (S2 carried backwards from t=110) = 169.8M
		Assert.assertEquals(100, combined.get(0).t);
		// 7,800,000 + 162,000,000 = 169,800,000.
		Assert.assertEquals(169_800_000, combined.get(0).total());

		// Part 2: At t=110, S2 joins.
		Assert.assertEquals(110, combined.get(1).t);
		Assert.assertEquals(169_800_000, combined.get(1).total());

		// Part 3: At t=200, both at full.
		Assert.assertEquals(200, combined.get(2).t);
		Assert.assertEquals(169_800_000, combined.get(2).total());
	}

	/**
	 * Tests that history recorded long before a session start is not carried forward
	 * to the start of that session.
	 */
	@Test
	public void testForAccountDoesNotCarryOldLogoutValuesAcrossInactivityGaps()
	{
		AccountData acc = new AccountData();
		// current stays null, so the end value falls back to the last saved point.
		acc.bankKnown = true;

		// 1. A snapshot taken before logging out at t=1000
		acc.history.add(snap(1000, 161_800_000));

		// 2. The next session starts far beyond the 10-minute carry window.
		long sessionStart = 36_001_000L;

		// 3. The next verified bank (155.8M) is read 100 seconds later:
		long firstVerifiedBank = sessionStart + 100_000L;
		acc.history.add(snap(firstVerifiedBank, 155_800_000L));

		// The range ends 200 s after session start, so the 1000 ms sample lies before start.
		List<Snapshot> series = Series.forAccount(acc, sessionStart, firstVerifiedBank + 100_000L);

		// The pre-gap sample (161.8M) must not be carried forward; the session
		// start is anchored at the first verified bank record (155.8M).
		Assert.assertEquals(sessionStart, series.get(0).t); // x stays honest
		Assert.assertEquals(155_800_000L, series.get(0).total()); // y is post-bank reality
	}
}
