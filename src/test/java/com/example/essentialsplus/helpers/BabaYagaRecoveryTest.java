/*
 * Drives BabaYagaPrediction only through observe calls over world lists and checks the recovery
 * behaviour that follows a missed forecast. After a miss, the prediction enters a backtrack stage
 * that visits worlds it skipped, then resumes in its travel direction. The failed helper builds
 * the shared starting state, three observations followed by a miss, for either route direction.
 * Other tests cover a quality mismatch, partly known forecasts, disabled runes, non-contiguous
 * world lists, reset, and route or rules changes that must discard recovery.
 */
package com.example.essentialsplus.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BabaYagaRecoveryTest
{
	/**
	 * Forty consecutive worlds, 300 through 339.
	 */
	private final java.util.List<Integer> route = java.util.stream.IntStream.range(300, 340).boxed()
		.collect(java.util.stream.Collectors.toList());
	private final long now = 1_000_000L;

	@Test
	public void everyActuallySkippedWorldIsCheckedOnceThenForwardTraversalResumesInBothDirections()
	{
		// The same checks run in forward and in reverse route order.
		for (boolean reverse : new boolean[]{false, true})
		{
			BabaYagaPrediction prediction = failed(reverse);
			BabaYagaPrediction.Rules rules = rules(reverse);
			BabaYagaPrediction.Plan recovery = prediction.getPlan();
			java.util.List<Integer> expected = new java.util.ArrayList<>(recovery.uncheckedWorlds);
			assertEquals(20, expected.size());
			// Recovery starts next to the starting world and walks back toward it: forward it
			// begins at 301 moving -1, reverse at 338 moving +1.
			assertEquals(reverse ? 338L : 301L, recovery.world);
			assertEquals(reverse ? 1L : -1L, recovery.direction);
			assertEquals(0L, recovery.skippedWorlds);
			int frontier = recovery.frontierWorld;
			long cause = recovery.recoveryCauseId;
			java.util.Set<Integer> inspected = new java.util.HashSet<>();
			// Each loop pass observes good stock at the planned world. The assertion on inspected
			// fails on any repeat, so the loop cannot spin forever.
			while ("backtrack".equals(prediction.getPlan().stage))
			{
				BabaYagaPrediction.Plan next = prediction.getPlan();
				assertTrue("No repeated recovery checks", inspected.add(next.world));
				assertFalse(next.hasTrend);
				assertEquals(cause, next.recoveryCauseId);
				BabaYagaPrediction.Result checked = prediction.observe(next.world, 250, 250,
					1_000_000L, route, rules, false);
				assertNull(checked.matched);
				assertEquals("good_stock_recovery", checked.reason);
			}
			// The worlds actually visited must equal exactly the unchecked list captured at the
			// start of recovery.
			assertEquals(new java.util.HashSet<>(expected), inspected);
			BabaYagaPrediction.Plan resume = prediction.getPlan();
			assertEquals("resume", resume.stage);
			// Resume picks the world one step past the frontier in travel order, so a forward
			// frontier f gives f + 1.
			assertEquals(frontier + (reverse ? -1 : 1), resume.world);
			assertEquals(reverse ? -1L : 1L, resume.direction);
			assertEquals(0L, resume.recoveryRemaining);
			assertEquals(0L, resume.skippedWorlds);

			BabaYagaPrediction.Result done = prediction.observe(resume.world, 250, 250,
				1_000_000L, route, rules, false);
			// Good stock at the resume world ends planning, leaving no plan.
			assertNull(done.plan);
		}
	}

	@Test
	public void actualStockQualityCanFailEvenWhenNumericalPredictionMatchesWithinFive()
	{
		BabaYagaPrediction prediction = new BabaYagaPrediction();
		BabaYagaPrediction.Rules rules = new BabaYagaPrediction.Rules(false, true, true, 50, 150);
		BabaYagaPrediction.Result first = prediction.observe(300, 150, 250,
			1_000_000L, route, rules, true);
		BabaYagaPrediction.Result second = prediction.observe(first.plan.world, 160, 250,
			1_000_000L, route, rules, true);
		BabaYagaPrediction.Result probe = prediction.observe(second.plan.world, 190, 250,
			1_000_000L, route, rules, true);
		assertEquals("target", probe.plan.stage);
		assertEquals(205L, probe.plan.soulAt(1_000_000L));

		// The observed 200 is within five of the forecast 205, so matched is TRUE. The plan still
		// switches to backtrack, with the quality reason.
		BabaYagaPrediction.Result missedGoal = prediction.observe(probe.plan.world, 200, 250,
			1_000_000L, route, rules, true);
		assertEquals(Boolean.TRUE, missedGoal.matched);
		assertEquals("backtrack_quality_mismatch", missedGoal.reason);
		assertEquals("backtrack", missedGoal.plan.stage);
	}

	@Test
	public void partialForecastMissesRecoverGapsAndIgnoreDisabledRunes()
	{
		BabaYagaPrediction prediction = new BabaYagaPrediction();
		prediction.observe(300, 12, 8, 1_000_000L, route, rules(false), true);
		// The timestamps differ here, unlike most tests. Only the astral side of the resulting
		// plan is known.
		BabaYagaPrediction.Result partial = prediction.observe(302, 60, 6,
			1_009_462L, route, rules(false), true);
		assertFalse(partial.plan.soulKnown);
		assertTrue(partial.plan.astralKnown);
		// A count that differs from the forecast leaves matched null and gives the count-mismatch
		// reason.
		BabaYagaPrediction.Result miss = prediction.observe(partial.plan.world, 60, 250,
			1_019_462L, route, rules(false), true);
		assertNull(miss.matched);
		assertEquals("backtrack_count_mismatch", miss.reason);

		BabaYagaPrediction.Rules soulOnly = new BabaYagaPrediction.Rules(false, true, false, 15, 15);
		prediction = new BabaYagaPrediction();
		prediction.observe(300, 50, 0, 1_000_000L, route, soulOnly, true);
		BabaYagaPrediction.Result second = prediction.observe(302, 50, 250,
			1_000_000L, route, soulOnly, true);
		// With these rules, a 0 in the third count position still matches and starts no recovery.
		BabaYagaPrediction.Result disabled = prediction.observe(second.plan.world, 50, 0,
			1_000_000L, route, soulOnly, true);
		assertEquals(Boolean.TRUE, disabled.matched);
		assertEquals(0L, disabled.plan.recoveryCauseId);
	}

	@Test
	public void nearThresholdStockDoesNotSkipAnUninspectedGoodNeighbor()
	{
		BabaYagaPrediction prediction = new BabaYagaPrediction();
		BabaYagaPrediction.Rules rules = new BabaYagaPrediction.Rules(false, true, true, 50, 150);
		java.util.List<Integer> worlds = java.util.List.of(475, 476, 477, 478, 479);

		// Starting near the threshold moves to the adjacent world 476 without skipping any world.
		BabaYagaPrediction.Result near = prediction.observe(475, 200, 250,
			1_000_000L, worlds, rules, true);
		assertEquals(476L, near.plan.world);
		assertEquals(0L, near.plan.skippedWorlds);

		BabaYagaPrediction.Result good = prediction.observe(476, 202, 250,
			1_014_040L, worlds, rules, false);
		assertNull(good.plan);
		assertEquals("good_stock", good.reason);
	}

	@Test
	public void recoveryUsesOnlyEligibleWorldPositionsAndDoesNotInventUnexecutedGaps()
	{
		// The eligible worlds have uneven gaps, so unchecked worlds must come from this list, not
		// from the numeric range.
		java.util.List<Integer> eligible = java.util.List.of(300, 303, 307, 311, 319, 325, 331, 337);
		BabaYagaPrediction prediction = new BabaYagaPrediction();
		prediction.observe(300, 10, 20, 1_000_000L, eligible, rules(false), true);
		assertTrue(prediction.getPlan().uncheckedWorlds.isEmpty());

		BabaYagaPrediction.Result second = prediction.observe(307, 30, 40,
			1_000_000L, eligible, rules(false), true);
		BabaYagaPrediction.Result miss = prediction.observe(second.plan.world, 200, 200,
			1_000_000L, eligible, rules(false), true);
		// Jumping from 300 to 307 and then missing leaves the eligible entries passed over, never
		// numbers that are absent from the list.
		assertEquals(java.util.List.of(303, 311, 319, 325, 331), miss.plan.uncheckedWorlds);
		for (int world : miss.plan.uncheckedWorlds)
		{
			assertTrue(eligible.contains(world));
		}

		// reset drops the recovery state, so the next observation carries no cause and no
		// unchecked worlds.
		prediction.reset();
		BabaYagaPrediction.Result fresh = prediction.observe(319, 50, 50,
			1_000_000L, eligible, rules(false), true);
		assertEquals(0L, fresh.plan.recoveryCauseId);
		assertTrue(fresh.plan.uncheckedWorlds.isEmpty());
	}

	@Test
	public void routeAndSettingsChangesClearRecoveryBeforeOfferingANewTarget()
	{
		BabaYagaPrediction prediction = failed(false);
		assertTrue(prediction.isRecoveryTarget(301));

		java.util.List<Integer> changed = new java.util.ArrayList<>(route);
		changed.remove(Integer.valueOf(301));
		// Removing 301 from the route makes matchesRoute false, and observing under the changed
		// route restarts at the sample stage.
		assertFalse(prediction.matchesRoute(changed, rules(false)));
		BabaYagaPrediction.Result fresh = prediction.observe(prediction.getPlan().frontierWorld,
			100, 100, 1_000_000L, changed, rules(false), true);
		assertEquals("sample", fresh.plan.stage);
		assertEquals(0L, fresh.plan.recoveryCauseId);
		assertTrue(fresh.plan.uncheckedWorlds.isEmpty());

		prediction = failed(false);
		// Flipping the direction flag in the rules also counts as a mismatch with the stored
		// route.
		assertFalse(prediction.matchesRoute(route, rules(true)));
	}

	private BabaYagaPrediction failed(boolean reverse)
	{
		BabaYagaPrediction prediction = new BabaYagaPrediction();
		BabaYagaPrediction.Rules rules = rules(reverse);
		// Starts at whichever end matches the direction. The counts 10/20, 30/40 and 90/100
		// produce a target, and 100/100 then misses with matched FALSE.
		BabaYagaPrediction.Result first = prediction.observe(reverse ? 339 : 300, 10, 20,
			1_000_000L, route, rules, true);
		BabaYagaPrediction.Result second = prediction.observe(first.plan.world, 30, 40,
			1_000_000L, route, rules, true);
		BabaYagaPrediction.Result target = prediction.observe(second.plan.world, 90, 100,
			1_000_000L, route, rules, true);
		BabaYagaPrediction.Result miss = prediction.observe(target.plan.world, 100, 100,
			1_000_000L, route, rules, true);
		assertEquals(Boolean.FALSE, miss.matched);
		assertEquals("backtrack", miss.plan.stage);
		return prediction;
	}

	private BabaYagaPrediction.Rules rules(boolean reverse)
	{
		return new BabaYagaPrediction.Rules(reverse, true, true, 15, 15);
	}
}
