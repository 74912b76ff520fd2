package com.example.essentialsplus;

import com.example.essentialsplus.skills.SkillHistory;
import com.example.essentialsplus.ui.TimeFilter;
import com.example.essentialsplus.ui.TimeRange;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class SkillHistoryTest {

	private static final long MIN = 60L * 1000L;

	/**
	 * Builds a per-skill xp array with index 0 varying and index 3 held fixed, so only the first
	 * skill shows gains.
	 */
	private static int[] xp(int attack) {
		int[] x = new int[SkillHistory.SKILLS.length];
		x[0] = attack;
		x[3] = 1154; // hitpoints held constant
		return x;
	}

	@Test
	public void gainedLevelsAndActiveTime() throws Exception {
		SkillHistory h = new SkillHistory("k", "name");
		Method record = SkillHistory.class.getDeclaredMethod("record", int[].class, long.class);
		record.setAccessible(true);
		// A whole number of minutes, so sample times fall on minute boundaries.
		long t0 = 60_000_000_000L; // aligned start
		record.invoke(h, xp(0), t0);
		record.invoke(h, xp(50), t0 + MIN);        // 1 minute of play
		record.invoke(h, xp(83), t0 + MIN + 10_000L); // level up to 2 inside the minute
		record.invoke(h, xp(200), t0 + 2 * MIN);   // level up to 3, second minute
		record.invoke(h, xp(100), t0 + 3 * MIN);   // XP cleared: ignored

		// 4 readings minus the dropped lower one gives 3: the second and third fall in the same
		// minute and count as one.
		Assert.assertEquals(3, h.samples.size()); // cleared sample not recorded
		Assert.assertEquals(200, h.gained(0)[0]);
		// From the middle of the first (minute) interval: 117 more xp to pass the step
		Assert.assertEquals(117, h.gained(t0 + MIN + 30_000L)[0]);

		List<SkillHistory.LevelUp> ups = h.levelUps(0);
		Assert.assertEquals(2, ups.size());
		Assert.assertEquals(1, ups.get(0).from);
		Assert.assertEquals(2, ups.get(0).to);
		// The level-up keeps the exact sample time rather than being rounded to the minute.
		Assert.assertEquals(t0 + MIN + 10_000L, ups.get(0).t); // crossing time inside the minute
		Assert.assertEquals(3, ups.get(1).to);

		// active = two minutes with positive gains (the cleared tick excluded)
		Assert.assertEquals(2 * MIN, h.activeMillis(0, 0));
	}

	@Test
	public void resetHourly() throws Exception {
		SkillHistory h = new SkillHistory("k", "name");
		Method record = SkillHistory.class.getDeclaredMethod("record", int[].class, long.class);
		record.setAccessible(true);
		long t0 = 60_000_000_000L; // aligned start
		record.invoke(h, xp(0), t0);
		record.invoke(h, xp(50), t0 + MIN);
		record.invoke(h, xp(100), t0 + 2 * MIN);
		record.invoke(h, xp(250), t0 + 3 * MIN); // 150 attack earned after t0 + 2 minutes

		TimeFilter sessionFilter = new TimeFilter(TimeRange.SESSION, null);
		sessionFilter.setSessionStart(t0);
		TimeFilter allFilter = new TimeFilter(TimeRange.ALL, null);

		// Before any reset, both ranges see the full gain
		Assert.assertEquals(250, h.gained(sessionFilter)[0]);
		Assert.assertEquals(250, h.gained(allFilter)[0]);

		// Resets only apply to SESSION and CURRENT ranges
		h.reset(TimeRange.ALL);
		h.reset(TimeRange.DAY);
		// Resetting ALL or DAY leaves both reset timestamps at 0.
		Assert.assertEquals(0L, h.resetSessionAt);
		Assert.assertEquals(0L, h.resetNowAt);

		// Set a session reset floor at t0 + 2 minutes
		h.resetSessionAt = t0 + 2 * MIN;

		Assert.assertEquals(250, h.gained(sessionFilter)[0]); // gained is unaffected by the reset floor
		Assert.assertEquals(250, h.gained(allFilter)[0]); // unaffected
		Assert.assertEquals(t0 + 2 * MIN, h.rateStarts(sessionFilter)[0]); // rate window truncated to the reset floor
		// Overlay/rate start matches the per-skill rate start
		Assert.assertEquals(t0 + 2 * MIN, h.rateStart(sessionFilter));
		// gainedSince helpers count gains from the rate start
		Assert.assertEquals(150, h.gainedSince(h.rateStarts(sessionFilter)[0], 0));
		// 250 minus the 100 reached at t0+2min gives 150.
		Assert.assertEquals(150, h.gainedTotalSince(h.rateStart(sessionFilter)));

		// Reset SESSION / CURRENT marks dirty and sets reset timestamp to now
		h.dirty = false;
		long before = System.currentTimeMillis();
		h.reset(TimeRange.SESSION);
		long after = System.currentTimeMillis();
		Assert.assertTrue(h.dirty);
		Assert.assertTrue(h.resetSessionAt >= before && h.resetSessionAt <= after);

		h.dirty = false;
		h.reset(TimeRange.CURRENT);
		Assert.assertTrue(h.dirty);
		Assert.assertTrue(h.resetNowAt >= before && h.resetNowAt <= System.currentTimeMillis());
	}
}
