package com.example.essentialsplus;

import com.example.essentialsplus.data.AccountData;
import com.example.essentialsplus.data.Snapshot;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Tests for the {@link AccountData#sanitizeHistory} spike filter, which removes
 * short-lived glitches (brief transient jumps and crashes) from the stored
 * wealth history while preserving real gains (sustained) and real losses (sustained).
 */
public class WealthSpikeFilterTest
{
	private static Snapshot snap(final long t, final long total)
	{
		long[] v = new long[WealthCategory.COUNT];
		v[WealthCategory.INVENTORY.ordinal()] = total;
		return new Snapshot(t, v);
	}

	@Test
	public void testPositiveSpikeIsRemoved()
	{
		// Baseline 135M → spike to ~180M → back near baseline 60s later
		List<Snapshot> raw = new ArrayList<>();
		raw.add(snap(1_000, 135_000_000L));
		raw.add(snap(61_000, 179_800_000L)); // spike
		raw.add(snap(121_000, 135_100_000L)); // back near baseline within 60s

		// The 179.8M reading jumps by a third and then reverts within 60s, so it counts as a
		// glitch and is dropped.
		List<Snapshot> clean = AccountData.sanitizeHistory(raw);

		assertEquals(2, clean.size()); // 2 samples left
		assertEquals(135_000_000L, clean.get(0).total());
		assertEquals(135_100_000L, clean.get(1).total());
	}

	@Test
	public void testNegativeSpikeIsRemoved()
	{
		// Baseline 150M → crash to 20M → recovers to 150.2M within 60s
		List<Snapshot> raw = new ArrayList<>();
		raw.add(snap(1_000, 150_000_000L));
		raw.add(snap(46_000, 20_000_000L)); // crash
		// A drop that recovers to near the baseline is removed just like an upward jump.
		raw.add(snap(91_000, 150_200_000L)); // recovers within 60s

		List<Snapshot> clean = AccountData.sanitizeHistory(raw);

		assertEquals(2, clean.size());
		assertEquals(150_000_000L, clean.get(0).total());
		assertEquals(150_200_000L, clean.get(1).total());
	}

	@Test
	public void testDoubleSpikeIsRemoved()
	{
		// Baseline 135M → 180M spike → stays at 180M for a second sample
		// → drops back to 135M.
		List<Snapshot> raw = new ArrayList<>();
		raw.add(snap(1_000, 135_000_000L));
		raw.add(snap(60_000, 180_000_000L));  // 1st spiked sample
		raw.add(snap(120_000, 180_000_000L)); // 2nd consecutive spiked sample
		// A spike lasting several samples is still removed when the total later reverts to the
		// level before it.
		raw.add(snap(180_000, 135_000_000L)); // recovers after both spikes

		List<Snapshot> clean = AccountData.sanitizeHistory(raw);

		assertEquals(2, clean.size());
		assertEquals(135_000_000L, clean.get(0).total());
		assertEquals(135_000_000L, clean.get(1).total());
	}

	@Test
	public void testRealGainIsPreserved()
	{
		// Baseline 135M → gain to 185M and sustains there
		List<Snapshot> raw = new ArrayList<>();
		raw.add(snap(1_000, 135_000_000L));
		raw.add(snap(60_000, 185_000_000L));  // gain
		raw.add(snap(120_000, 185_000_000L)); // sustained
		// Nothing is removed because the new level holds; only excursions that revert count as
		// glitches.
		raw.add(snap(180_000, 186_000_000L)); // slight continuation

		List<Snapshot> clean = AccountData.sanitizeHistory(raw);

		assertEquals(4, clean.size()); // all kept — nothing reverts
		assertEquals(135_000_000L, clean.get(0).total());
		assertEquals(185_000_000L, clean.get(1).total());
		assertEquals(185_000_000L, clean.get(2).total());
		assertEquals(186_000_000L, clean.get(3).total());
	}

	@Test
	public void testRealLossIsPreserved()
	{
		// Baseline 200M → loss to 150M and stays there
		List<Snapshot> raw = new ArrayList<>();
		raw.add(snap(1_000, 200_000_000L));
		raw.add(snap(60_000, 150_000_000L)); // loss
		raw.add(snap(120_000, 150_000_000L)); // sustained

		List<Snapshot> clean = AccountData.sanitizeHistory(raw);

		assertEquals(3, clean.size());
		assertEquals(150_000_000L, clean.get(1).total());
	}

	@Test
	public void testSmallFluctuationIsPreserved()
	{
		// 2% rise then returns — not a spike, just normal variance
		List<Snapshot> raw = new ArrayList<>();
		raw.add(snap(1_000, 10_000_000L));
		// A 2% change is below the spike threshold, so it is kept even though it reverts.
		raw.add(snap(60_000, 10_200_000L));  // +2%
		raw.add(snap(120_000, 10_000_000L));

		List<Snapshot> clean = AccountData.sanitizeHistory(raw);

		// All 3 kept
		assertEquals(3, clean.size());
	}

	@Test
	public void testLongDurationChangeIsPreserved()
	{
		// 15-minute excursion that returns — treated as a real event
		List<Snapshot> raw = new ArrayList<>();
		raw.add(snap(0,       100_000_000L));
		// Samples 15 minutes apart are too far apart to count as a glitch, so the excursion is
		// kept.
		raw.add(snap(900_000, 150_000_000L));  // 15 min after baseline
		raw.add(snap(1_800_000, 100_000_000L)); // returns after 15 min

		List<Snapshot> clean = AccountData.sanitizeHistory(raw);

		// Not removed: the change lasts too long to be a glitch
		assertEquals(3, clean.size());
	}

	@Test
	public void testNormalizeSanitizesAccountDataHistory()
	{
		AccountData acc = new AccountData();
		acc.history.add(snap(1_000, 135_000_000L));
		acc.history.add(snap(60_000, 179_800_000L)); // spike
		acc.history.add(snap(120_000, 135_100_000L));
		acc.history.add(snap(180_000, 135_200_000L));

		// normalize() runs the same spike filter on the stored history in place.
		acc.normalize();

		assertEquals(3, acc.history.size());
		assertEquals(135_000_000L, acc.history.get(0).total());
		assertEquals(135_100_000L, acc.history.get(1).total());
		assertEquals(135_200_000L, acc.history.get(2).total());
	}

	@Test
	public void testZeroWealthGlitchIsRemoved()
	{
		// A single zero-wealth reading between two normal ones
		List<Snapshot> raw = new ArrayList<>();
		raw.add(snap(1_000, 80_000_000L));
		// A zero reading is filtered like any other short-lived drop.
		raw.add(snap(31_000, 0L)); // glitch: zero reading
		raw.add(snap(61_000, 80_100_000L));

		List<Snapshot> clean = AccountData.sanitizeHistory(raw);

		assertEquals(2, clean.size());
		assertEquals(80_000_000L, clean.get(0).total());
		assertEquals(80_100_000L, clean.get(1).total());
	}

	@Test
	public void testMultipleSpikesOverTimeAreAllCleaned()
	{
		// Normal → spike (gain) → normal → long idle → crash (loss) → recovery
		List<Snapshot> raw = new ArrayList<>();
		raw.add(snap(0,   100_000_000L));
		raw.add(snap(60_000,  150_000_000L)); // spike
		raw.add(snap(120_000, 100_000_000L)); // normal again 60s later
		// Long idle: 480 seconds (~8 min)
		raw.add(snap(600_000, 105_000_000L)); // bigger gap
		raw.add(snap(660_000, 20_000_000L));  // crash
		raw.add(snap(720_000, 105_500_000L));  // recovers within 60s
		// Long idle: 480 seconds again
		raw.add(snap(1_200_000, 110_000_000L)); // another gap

		List<Snapshot> clean = AccountData.sanitizeHistory(raw);

		// Spikes at 60s and 660s removed; everything else preserved
		assertEquals(5, clean.size());
		assertEquals(100_000_000L, clean.get(0).total());
		assertEquals(100_000_000L, clean.get(1).total()); // recovered after spike
		assertEquals(105_000_000L, clean.get(2).total());
		assertEquals(105_500_000L, clean.get(3).total()); // recovered after crash
		assertEquals(110_000_000L, clean.get(4).total());
	}

	@Test
	public void testLoginDropAfterLongOfflineGapIsRemoved()
	{
		List<Snapshot> raw = new ArrayList<>();
		raw.add(snap(0L, 145_493_423L));

		// ~14 hours offline before logging back in.
		long idleStart = 50_400_000L;
		// This low reading follows a 14-hour gap, yet it is removed because the next samples
		// return close to the earlier level.
		raw.add(snap(idleStart, 104_131_175L)); // transient low reading at login

		// First recovery sample, then a second sample close to it.
		raw.add(snap(idleStart + 62_000L, 145_303_115L));
		raw.add(snap(idleStart + 124_000L, 145_341_893L));

		List<Snapshot> clean = AccountData.sanitizeHistory(raw);

		// Drop after a long offline gap should be filtered as a login transient.
		assertEquals(3, clean.size());
		assertEquals(145_493_423L, clean.get(0).total());
		assertEquals(145_303_115L, clean.get(1).total());
		assertEquals(145_341_893L, clean.get(2).total());
	}

	@Test
	public void testTripleSpikeIsRemoved()
	{
		// Baseline 140M, then a 3-sample spike, then baseline returns.
		List<Snapshot> raw = new ArrayList<>();
		raw.add(snap(0L,      140_000_000L));
		raw.add(snap(45_000L,  50_000_000L)); // spike start
		raw.add(snap(90_000L,  50_000_000L)); // 2nd consecutive
		raw.add(snap(135_000L, 50_000_000L)); // 3rd consecutive
		// Three consecutive outlying samples are still removed as one spike.
		raw.add(snap(180_000L, 140_100_000L)); // baseline returns

		List<Snapshot> clean = AccountData.sanitizeHistory(raw);

		assertEquals(2, clean.size());
		assertEquals(140_000_000L, clean.get(0).total());
		assertEquals(140_100_000L, clean.get(1).total());
	}

	@Test
	public void testSlopingBaselineSpikeIsRemoved()
	{
		// A brief spike between two slightly different wealth levels is still
		// flagged as an anomaly.
		List<Snapshot> raw = new ArrayList<>();
		raw.add(snap(0L,      100_000_000L)); // baseline
		raw.add(snap(60_000L,  50_000_000L)); // spike down (50% drop from baseline)
		// The later level need only be near the earlier one, here 2% higher, for the dip between
		// them to count as a spike.
		raw.add(snap(120_000L, 102_000_000L)); // returns near original baseline

		List<Snapshot> clean = AccountData.sanitizeHistory(raw);

		// The spike is removed.
		assertEquals(2, clean.size());
		assertEquals(100_000_000L, clean.get(0).total());
		assertEquals(102_000_000L, clean.get(1).total());
	}

	@Test
	public void testPlateauSpikeIsRemoved()
	{
		// Spike plateau of 18 consecutive samples (18 min) before wealth returns near baseline.
		List<Snapshot> raw = new ArrayList<>();
		long t = 1_000L;

		// Baseline
		raw.add(snap(t, 154_700_000L));

		// Spike plateau: 18 samples at ~161.2M every 60s
		for (int i = 0; i < 18; i++)
		{
			t += 60_000L;
			// 18 samples spread over 18 minutes are still treated as one removable plateau because
			// wealth returns close to the baseline.
			raw.add(snap(t, 161_200_000L + i * 10_000L));
		}

		t += 60_000L;

		// Back near baseline at ~154.9M.
		raw.add(snap(t, 154_900_000L));

		assertEquals(20, raw.size()); // 1 baseline + 18 spike + 1 recovery

		List<Snapshot> clean = AccountData.sanitizeHistory(raw);

		// Should keep only baseline + recovery (2 samples).
		assertEquals(2, clean.size());
		assertEquals(154_700_000L, clean.get(0).total());
		assertEquals(154_900_000L, clean.get(1).total());
	}

	@Test
	public void testLoginStepGlitchIsRemoved()
	{
		List<Snapshot> raw = new ArrayList<>();
		raw.add(snap(1_000L, 161_856_503L));

		// Login phase: one elevated point, then wealth settles at a lower level.
		long loginTime = 36_001_000L;
		raw.add(snap(loginTime, 162_198_011L));
		// Wealth settles about 6.4M lower here, so this drop is real and kept; only the brief high
		// point before it is treated as a glitch.
		raw.add(snap(loginTime + 102_000L, 155_767_415L));
		raw.add(snap(loginTime + 163_000L, 155_807_432L));
		raw.add(snap(loginTime + 223_000L, 155_806_232L));

		List<Snapshot> clean = AccountData.sanitizeHistory(raw);

		// Keep the pre-login point and remove only the transient elevated login point.
		assertEquals(4, clean.size());
		assertEquals(161_856_503L, clean.get(0).total());
		assertEquals(155_767_415L, clean.get(1).total());
		assertEquals(155_807_432L, clean.get(2).total());
		assertEquals(155_806_232L, clean.get(3).total());
	}
}
