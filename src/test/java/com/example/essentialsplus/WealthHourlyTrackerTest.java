package com.example.essentialsplus;

import com.example.essentialsplus.data.AccountData;
import com.example.essentialsplus.data.Snapshot;
import com.example.essentialsplus.ui.Analysis;
import com.example.essentialsplus.ui.StatsView;
import com.example.essentialsplus.ui.WealthPanel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Tests for the wealth hour tracking feature: hourly rate calculation,
 * reset timestamps, idle-aware active time and stats panel cells.
 */
public class WealthHourlyTrackerTest
{
	/**
	 * All of the test total is put into the inventory category, so total() returns exactly the
	 * given value.
	 */
	private static Snapshot snap(final long t, final long total)
	{
		long[] v = new long[WealthCategory.COUNT];
		v[WealthCategory.INVENTORY.ordinal()] = total;
		return new Snapshot(t, v);
	}

	// ---- Hourly rate calculation ----

	@Test
	public void testCalculateHourlyRatePositive()
	{
		// 30 minutes of play, wealth grows by 0.5M → +1M/h rate
		List<Snapshot> series = new ArrayList<>();
		series.add(snap(1_000_000, 10_000_000));
		series.add(snap(1_600_000, 10_100_000));   // +10 min, +0.1M
		series.add(snap(2_200_000, 10_300_000));   // +10 min, +0.2M
		series.add(snap(2_800_000, 10_500_000));   // +10 min, +0.2M
		// The rate window starts at the first sample, so the gain is the last total minus the
		// first.
		long rateStart = 1_000_000;
		long now       = rateStart + 30 * 60 * 1000; // 30 min total since rate start

		// 500,000 gained over 1,800,000 ms scales to 500,000 × 3,600,000 / 1,800,000 = 1,000,000
		// per hour.
		Long rate = WealthPanel.calculateHourlyRate(series, rateStart, now);
		assertNotNull(rate);
		// Gained: 10.5M - 10M = 0.5M over 30 minutes → 1M per hour
		assertEquals(1_000_000L, rate.longValue());
		assertEquals("+1M gp/h", WealthPanel.formatHourlyRate(rate));
	}

	@Test
	public void testCalculateHourlyRateNegative()
	{
		// 15 minutes of play, wealth drops
		List<Snapshot> series = new ArrayList<>();
		series.add(snap(0, 5_000_000));
		series.add(snap(300_000, 4_900_000));
		series.add(snap(600_000, 4_800_000));
		series.add(snap(900_000, 4_750_000));

		// A loss of 250,000 over 900,000 ms scales to -1,000,000 per hour, keeping its sign.
		Long rate = WealthPanel.calculateHourlyRate(series, 0, 900_000);
		assertNotNull(rate);
		// Gained: 4.75M - 5M = -0.25M over 15 min → per hour: -1M
		assertEquals(-1_000_000L, rate.longValue());
		assertEquals("-1M gp/h", WealthPanel.formatHourlyRate(rate));
	}

	@Test
	public void testCalculateHourlyRateZeroDelta()
	{
		// No wealth change
		List<Snapshot> series = new ArrayList<>();
		series.add(snap(0, 10_000_000));
		series.add(snap(300_000, 10_000_000));
		series.add(snap(600_000, 10_000_000));

		Long rate = WealthPanel.calculateHourlyRate(series, 0, 600_000);
		assertNotNull(rate);
		assertEquals(0L, rate.longValue());
		// A zero rate formats with no sign, unlike positive and negative rates.
		assertEquals("0 gp/h", WealthPanel.formatHourlyRate(rate));
	}

	@Test
	public void testCalculateHourlyRateUnderOneMinuteReturnsNull()
	{
		List<Snapshot> series = new ArrayList<>();
		series.add(snap(0, 10_000_000));
		series.add(snap(30_000, 10_100_000)); // only 30s

		// Windows under one minute give null because scaling so short a span to an hour would be
		// unreliable.
		Long rate = WealthPanel.calculateHourlyRate(series, 0, 30_000);
		assertNull(rate); // under 1 minute → null
		// A null rate formats as an empty string, not "0".
		assertEquals("", WealthPanel.formatHourlyRate(rate));
	}

	// ---- Active (idle-aware) time ----

	@Test
	public void testCalculateActiveMillisWithIdleGaps()
	{
		// Tracking window: 0 to 32 minutes
		// 0→5 min and 25→30 min count as active, the 20-minute gap between them is idle,
		// and the trailing 30→32 min counts as active: 5 + 5 + 2 = 12 min
		List<Snapshot> series = new ArrayList<>();
		series.add(snap(0, 10_000_000));
		series.add(snap(300_000, 10_100_000));    // 5 min
		series.add(snap(1_500_000, 10_100_000));  // 20 min gap — idle
		series.add(snap(1_800_000, 10_200_000));  // +5 min

		// The 1,200,000 ms gap between samples counts as idle and is left out; 300,000 + 300,000 +
		// 120,000 = 720,000 ms.
		long active = WealthPanel.calculateActiveMillis(series, 0, 1_920_000); // 32 min total
		assertEquals(720_000L, active); // 12 min total active
	}

	// ---- AccountData reset ----

	@Test
	public void testAccountDataResetHourly()
	{
		AccountData data = new AccountData();
		data.key = "test-account";
		data.name = "TestHero";

		assertEquals(0L, data.resetHourlyNowAt);
		assertEquals(0L, data.resetHourlySessionAt);

		long before = System.currentTimeMillis();
		// false stamps only the "now" reset time; true stamps the session reset time.
		data.resetHourly(false);
		assertTrue(data.resetHourlyNowAt >= before);
		assertEquals(0L, data.resetHourlySessionAt);

		data.resetHourly(true);
		assertTrue(data.resetHourlySessionAt >= before);
	}

	// ---- Stats panel cells ----

	@Test
	public void testStatsPerHourVsPerDay()
	{
		Analysis.Stats stats = new Analysis.Stats();
		stats.has = true;
		stats.change = 500_000;
		stats.ratio = 0.05;
		stats.perDay = 1_000_000;
		stats.peak = 10_500_000;
		stats.low = 10_000_000;

		// Per-hour mode: hourlyRate non-null → label changes to "Per hour"
		List<StatsView.Cell> hourlyCells =
			WealthPanel.DetailView.cells(stats, false, "+1M gp/h");

		assertEquals("Per hour", hourlyCells.get(1).label);
		assertEquals("+1M gp/h", hourlyCells.get(1).value);

		// Per-hour with blank string → shows "-"
		List<StatsView.Cell> emptyHourlyCells =
			WealthPanel.DetailView.cells(stats, false, "");
		assertEquals("Per hour", emptyHourlyCells.get(1).label);
		assertEquals("-", emptyHourlyCells.get(1).value);

		// Per-day mode: null → default label "Per day"
		List<StatsView.Cell> dayCells =
			WealthPanel.DetailView.cells(stats, false, null);
		assertEquals("Per day", dayCells.get(1).label);
	}
}
