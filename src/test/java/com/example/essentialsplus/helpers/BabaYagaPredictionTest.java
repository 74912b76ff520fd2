package com.example.essentialsplus.helpers;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Each test drives one BabaYagaPrediction through observe calls and checks the Plan it returns.
 * The shared route is worlds 300 to 339, in order.
 */
public class BabaYagaPredictionTest {
    /**
     * The route holds 40 consecutive worlds. Tests that need room past 339 build their own longer
     * route instead.
     */
    private final List<Integer> route = IntStream.range(300, 340).boxed().collect(Collectors.toList());
    /**
     * Shared rules run forward with both runes enabled and a threshold of 15 for each.
     */
    private final BabaYagaPrediction.Rules rules = new BabaYagaPrediction.Rules(false, true, true, 15, 15);
    /**
     * Most tests pass the same timestamp on every call, so time plays no part in their forecasts.
     * Tests that add milliseconds to this value are the ones where elapsed time matters.
     */
    private final long now = 1_000_000L;

    @Test
    public void risingTrendRequiresProbeBeforeTargetingBothConfiguredGoodStocks() {
        BabaYagaPrediction prediction = new BabaYagaPrediction();
        // A single sample gives no trend, so the plan only steps two worlds ahead to collect a
        // second reading.
        BabaYagaPrediction.Result first = prediction.observe(300, 10, 20, now, route, rules, true);
        assertEquals(302L, first.plan.world);
        assertFalse(first.plan.hasTrend);

        // Moving from 10/20 to 30/40 over two worlds gives 10 per world. The probe six worlds on
        // predicts 30 + 60 = 90 soul and 40 + 60 = 100 astral.
        BabaYagaPrediction.Result second = prediction.observe(302, 30, 40, now, route, rules, true);
        assertEquals(308L, second.plan.world);
        assertEquals("probe", second.plan.stage);
        assertEquals(90L, second.plan.soulAt(now));
        assertEquals(100L, second.plan.astralAt(now));

        // Once the probe confirms the trend, the target is 15 worlds further on, at 323: 90 + 150
        // = 240 soul and 100 + 150 = 250 astral.
        BabaYagaPrediction.Result confirmed = prediction.observe(308, 90, 100, now, route, rules, true);
        assertEquals(Boolean.TRUE, confirmed.matched);
        assertEquals("target", confirmed.plan.stage);
        assertEquals(323L, confirmed.plan.world);
        assertEquals(240L, confirmed.plan.soulAt(now));
        assertEquals(250L, confirmed.plan.astralAt(now));

        // The false last argument ends the search. The plan becomes null, and the last prediction
        // is still scored as a match.
        BabaYagaPrediction.Result finished = prediction.observe(323, 240, 250, now, route, rules, false);
        assertNull(finished.plan);
        assertEquals("good_stock", finished.reason);
        assertEquals(Boolean.TRUE, finished.matched);
    }

    @Test
    public void slopeUsesEligibleWorldDistanceAndSeparateRestockRates() {
        BabaYagaPrediction prediction = new BabaYagaPrediction();
        // The readings are 18 seconds apart. The expected slopes of 1.0 are below the raw
        // per-world difference, so elapsed time is taken out of the slope.
        prediction.observe(300, 5, 2, now, route, rules, true);
        BabaYagaPrediction.Result second = prediction.observe(
                302, 10, 6, now + 18_000L, route, rules, true);
        assertEquals(1.0, second.plan.soulSlope, 0.0001);
        assertEquals(1.0, second.plan.astralSlope, 0.0001);
        // Even with a flat 1.0 slope, the forecast at the second reading's time is above the
        // reading itself (16 against 10, 12 against 6).
        assertEquals(16L, second.plan.soulAt(now + 18_000L));
        assertEquals(12L, second.plan.astralAt(now + 18_000L));

        // At 36 seconds the probe readings 19 and 14 equal the prediction exactly.
        BabaYagaPrediction.Result probe = prediction.observe(
                308, 19, 14, now + 36_000L, route, rules, true);
        assertEquals(Boolean.TRUE, probe.matched);
        assertEquals(Integer.valueOf(19), probe.predictedSoul);
        assertEquals(Integer.valueOf(14), probe.predictedAstral);
        assertEquals("probe", probe.plan.stage);
    }

    @Test
    public void fallingTrendChecksZeroThenMeasuresRatherThanAssumingAFullResetInBothDirections() {
        // The same falling scenario runs forward from 300 and in reverse from 339, so both
        // directions must stop at the forecast zero.
        for (boolean reverse : new boolean[] {false, true}) {
            BabaYagaPrediction prediction = new BabaYagaPrediction();
            BabaYagaPrediction.Rules direction =
                    new BabaYagaPrediction.Rules(reverse, true, true, 15, 15);
            prediction.observe(reverse ? 339 : 300, 100, 100, now, route, direction, true);
            BabaYagaPrediction.Result second = prediction.observe(
                    reverse ? 337 : 302, 90, 90, now, route, direction, true);
            assertEquals(reverse ? 331L : 308L, second.plan.world);
            assertEquals(60L, second.plan.soulAt(now));

            BabaYagaPrediction.Result probe = prediction.observe(
                    second.plan.world, 60, 60, now, route, direction, true);
            assertEquals(reverse ? 320L : 319L, probe.plan.world);
            assertEquals("boundary", probe.plan.stage);
            assertFalse(probe.plan.assumesReset);
            assertEquals(5L, probe.plan.soulAt(now));

            // After the boundary matches, the search moves one world at a time, expecting zero.
            BabaYagaPrediction.Result boundary = prediction.observe(
                    probe.plan.world, 5, 5, now, route, direction, true);
            assertEquals(Boolean.TRUE, boundary.matched);
            assertEquals(1L, boundary.plan.steps);
            assertEquals(0L, boundary.plan.soulAt(now));

            BabaYagaPrediction.Result empty = prediction.observe(
                    boundary.plan.world, 0, 0, now, route, direction, true);
            assertEquals(2L, empty.plan.steps);
            assertEquals("search", empty.plan.stage);
            assertEquals(0L, empty.plan.soulAt(now));

            // A full 250 right after zero is an unforeseen reset. It starts a backtrack over the
            // skipped worlds and is not counted as a correct prediction.
            BabaYagaPrediction.Result reset = prediction.observe(
                    empty.plan.world, 250, 250, now, route, direction, false);
            assertEquals("backtrack", reset.plan.stage);
            assertTrue(reset.plan.recoveryRemaining > 0);
            assertEquals("Finding an unexpected reset must not inflate numerical accuracy",
                    Boolean.FALSE, reset.matched);
        }
    }

    @Test
    public void missedPredictionReturnsToTheFirstUncheckedWorld() {
        // These calls set up a 10-per-world trend that predicts 90/100 at world 308.
        BabaYagaPrediction prediction = new BabaYagaPrediction();
        prediction.observe(300, 10, 20, now, route, rules, true);
        prediction.observe(302, 30, 40, now, route, rules, true);

        // Readings of 200 miss the forecast. Skipped worlds 301 and 303 to 307 become unchecked,
        // and the earliest of them, 301, is visited first.
        BabaYagaPrediction.Result missed =
                prediction.observe(308, 200, 200, now, route, rules, true);
        assertEquals(Boolean.FALSE, missed.matched);
        assertEquals("backtrack_count_mismatch", missed.reason);
        assertEquals("backtrack", missed.plan.stage);
        assertEquals(301L, missed.plan.world);
        assertEquals(List.of(301, 303, 304, 305, 306, 307), missed.plan.uncheckedWorlds);
        assertFalse(missed.plan.hasTrend);
    }

    @Test
    public void disabledRuneDoesNotRejectOtherwiseMatchingPrediction() {
        BabaYagaPrediction prediction = new BabaYagaPrediction();
        // Astral is disabled here, so its values of 0 and 250 must not affect matching or the
        // slope used for targeting.
        BabaYagaPrediction.Rules soulOnly =
                new BabaYagaPrediction.Rules(false, true, false, 15, 15);
        prediction.observe(300, 100, 0, now, route, soulOnly, true);
        prediction.observe(302, 120, 250, now, route, soulOnly, true);

        // Soul rises 10 per world from 120 to 180, so the next jump lands at 314.
        BabaYagaPrediction.Result result =
                prediction.observe(308, 180, 0, now, route, soulOnly, true);
        assertEquals(Boolean.TRUE, result.matched);
        assertEquals(314L, result.plan.world);
    }

    @Test
    public void flatStockKeepsProbingAndRouteChangesDiscardForecast() {
        BabaYagaPrediction prediction = new BabaYagaPrediction();
        prediction.observe(300, 50, 50, now, route, rules, true);
        prediction.observe(302, 50, 50, now, route, rules, true);
        // A zero slope never reaches a good stock, so the plan keeps probing, with the step
        // growing to 16, and never assumes a reset.
        BabaYagaPrediction.Result result = prediction.observe(308, 50, 50, now, route, rules, true);
        assertEquals("probe", result.plan.stage);
        assertEquals(16L, result.plan.steps);
        assertFalse(result.plan.assumesReset);

        // Dropping one world from the route throws away the forecast. The next call goes back to
        // sampling with no prediction to score.
        BabaYagaPrediction.Result changed = prediction.observe(
                result.plan.world, 50, 50, now, route.subList(1, route.size()), rules, true);
        assertEquals("sample", changed.plan.stage);
        assertNull(changed.matched);
    }

    @Test
    public void reverseTraversalSamplesBothSidesOfTheRouteBoundaryWithoutCarryingATrend() {
        BabaYagaPrediction prediction = new BabaYagaPrediction();
        // In reverse the route runs downward, so from 300 the next world wraps to 339.
        BabaYagaPrediction.Rules reverse = new BabaYagaPrediction.Rules(true, true, true, 15, 15);
        assertEquals(300L,
                prediction.observe(301, 20, 20, now, route, reverse, true).plan.world);

        BabaYagaPrediction.Result last = prediction.observe(300, 20, 20, now, route, reverse, true);
        assertEquals(339L, last.plan.world);
        // A step that crosses the route's ends carries no trend, because the stock at the far end
        // is unrelated.
        assertTrue(last.plan.wrapsRoute);
        assertFalse(last.plan.hasTrend);

        // The first sample after a wrap is the only one kept, with reason route_boundary.
        BabaYagaPrediction.Result wrapped =
                prediction.observe(339, 10, 10, now, route, reverse, true);
        assertEquals("route_boundary", wrapped.reason);
        assertEquals(1L, wrapped.plan.sampleCount);

        // On a two-world route the next world is the other one.
        List<Integer> twoWorlds = List.of(300, 301);
        // reset() clears all state, so the next observation starts sampling from scratch.
        prediction.reset();
        assertEquals(301L,
                prediction.observe(300, 0, 0, now, twoWorlds, rules, true).plan.world);
    }

    @Test
    public void observedLargeStockJumpsAndCappedReadingsCannotJustifyLongExtrapolation() {
        BabaYagaPrediction prediction = new BabaYagaPrediction();
        // Thresholds here are 50 soul and 150 astral.
        BabaYagaPrediction.Rules configured =
                new BabaYagaPrediction.Rules(false, true, true, 50, 150);
        prediction.observe(300, 0, 2, now, route, configured, true);

        // A jump of about 180 between worlds two apart is a discontinuity. The trend is dropped
        // and the skipped world 301 is checked.
        BabaYagaPrediction.Result jump = prediction.observe(
                302, 181, 187, now + 8_941L, route, configured, true);
        assertEquals("backtrack_stock_discontinuity", jump.reason);
        assertEquals(301L, jump.plan.world);
        assertFalse(jump.plan.hasTrend);

        prediction.reset();
        // The game reports only 0..250, so 250 is a ceiling rather than a precise stock.
        prediction.observe(300, 231, 10, now, route, rules, true);
        // A reading at 250 is a lower bound only, so no slope is formed and the plan takes two
        // more steps.
        BabaYagaPrediction.Result cap = prediction.observe(
                302, 250, 12, now + 10_162L, route, rules, true);
        assertFalse(cap.plan.hasTrend);
        assertEquals(2L, cap.plan.steps);

        // A second 250 in a row is taken as a plateau, giving a soul slope of exactly 0.
        BabaYagaPrediction.Result plateau = prediction.observe(
                cap.plan.world, 250, 13, now + 10_162L, route, rules, true);
        assertTrue(plateau.plan.hasTrend);
        assertEquals(0.0, plateau.plan.soulSlope, 0.00001);
    }

    @Test
    public void observedNearThresholdTrendChecksTheNextWorldRatherThanSkippingFive() {
        BabaYagaPrediction prediction = new BabaYagaPrediction();
        BabaYagaPrediction.Rules configured =
                new BabaYagaPrediction.Rules(false, true, true, 50, 150);
        prediction.observe(300, 188, 108, now, route, configured, true);
        // Measured over two eligible worlds: +5.5 soul and +4 astral energy per world.
        BabaYagaPrediction.Result measured = prediction.observe(
                302, 199, 116, now + 15_520L, route, configured, true);
        assertEquals(1L, measured.plan.steps);
        assertEquals("probe", measured.plan.stage);
        assertTrue(measured.plan.soulAt(now + 15_520L) >= configured.goodSoul());
    }

    @Test
    public void observedDescendingStocksDoNotInvent250BeyondThePredictedZero() {
        BabaYagaPrediction prediction = new BabaYagaPrediction();
        List<Integer> longRoute = IntStream.range(300, 400).boxed().collect(Collectors.toList());
        // This route has 100 worlds, so the jump range is not cut short by the route end.
        prediction.observe(300, 95, 63, now, longRoute, rules, true);
        prediction.observe(302, 91, 60, now + 9_799L, longRoute, rules, true);

        // Verify the predicted trough before considering a possible reset.
        BabaYagaPrediction.Result verified = prediction.observe(
                308, 76, 51, now + 20_762L, longRoute, rules, true);
        assertEquals(Boolean.TRUE, verified.matched);
        assertEquals("probe", verified.plan.stage);
        assertEquals(16L, verified.plan.steps);
        assertTrue(verified.plan.soulAt(now + 20_762L) < 76);
        assertTrue(verified.plan.astralAt(now + 20_762L) < 51);
        assertFalse(verified.plan.assumesReset);
        // The value Integer.MAX_VALUE - 1 means the full stock cannot be reached on this trend.
        assertEquals((long) Integer.MAX_VALUE - 1L, verified.plan.stepsToFull);
    }

    @Test
    public void confirmedMeasurementsUpdateSlopeAndGrowTheMeasuredHopBudget() {
        BabaYagaPrediction prediction = new BabaYagaPrediction();
        prediction.observe(300, 10, 20, now, route, rules, true);
        prediction.observe(302, 30, 40, now, route, rules, true);

        // The second measured delta is steeper and must replace the first 10/W estimate.
        BabaYagaPrediction.Result changed =
                prediction.observe(308, 94, 100, now, route, rules, true);
        assertEquals(Boolean.TRUE, changed.matched);
        assertTrue(changed.plan.soulSlope > 10.0);
        assertEquals(3L, changed.plan.sampleCount);
        assertEquals(8L, changed.plan.sampleSpan);
        // The hop budget doubles the eight-world span the three samples cover.
        assertEquals(16L, changed.plan.hopBudget);

        prediction.reset();
        List<Integer> longRoute = IntStream.range(300, 400).boxed().collect(Collectors.toList());
        // With a flat stock, the step grows 2, 6, 16, 32 as the verified distance grows.
        prediction.observe(300, 50, 50, now, longRoute, rules, true);
        assertEquals(6L, prediction.observe(302, 50, 50, now, longRoute, rules, true).plan.steps);
        assertEquals(16L, prediction.observe(308, 50, 50, now, longRoute, rules, true).plan.steps);
        assertEquals(32L, prediction.observe(324, 50, 50, now, longRoute, rules, true).plan.steps);
    }

    @Test
    public void fullStockTargetsAreStillAvailableWhenConfiguredThresholdIsOne() {
        BabaYagaPrediction prediction = new BabaYagaPrediction();
        // A threshold of 1 makes any stock "good". The plan must still aim for the full 250, here
        // 16 worlds past 308.
        BabaYagaPrediction.Rules fullOnly = new BabaYagaPrediction.Rules(false, true, true, 1, 1);
        prediction.observe(300, 10, 20, now, route, fullOnly, true);
        prediction.observe(302, 30, 40, now, route, fullOnly, true);

        BabaYagaPrediction.Result verified =
                prediction.observe(308, 90, 100, now, route, fullOnly, true);
        assertEquals("full", verified.plan.stage);
        assertEquals(324L, verified.plan.world);
        assertEquals(250L, verified.plan.soulAt(now));
    }

    @Test
    public void forwardProbesStopAtTheRouteEndAndRestartAcrossTheWrap() {
        BabaYagaPrediction prediction = new BabaYagaPrediction();
        List<Integer> longRoute = IntStream.range(300, 400).boxed().collect(Collectors.toList());
        // The start at 394 leaves only three worlds, 397 to 399, before the end of the route.
        prediction.observe(394, 10, 20, now, longRoute, rules, true);
        // The six-step probe is cut to three so it lands on 399, the last world.
        BabaYagaPrediction.Result probe =
                prediction.observe(396, 30, 40, now, longRoute, rules, true);
        assertEquals(399L, probe.plan.world);
        assertEquals(3L, probe.plan.steps);

        // Verifying world 399 makes the next real navigation arrive at 300. A trend cannot knowingly
        // target that reset.
        BabaYagaPrediction.Result end =
                prediction.observe(399, 60, 70, now, longRoute, rules, true);
        assertEquals(Boolean.TRUE, end.matched);
        assertEquals(300L, end.plan.world);
        assertFalse(end.plan.hasTrend);
        assertTrue(end.plan.wrapsRoute);

        BabaYagaPrediction.Result start =
                prediction.observe(300, 100, 100, now, longRoute, rules, true);
        assertNull(start.matched);
        assertEquals("route_boundary", start.reason);
        assertEquals(1L, start.plan.sampleCount);
    }

    @Test
    public void opposingRuneTrendsCannotPromiseAWorldWhereBothStocksAreGood() {
        BabaYagaPrediction prediction = new BabaYagaPrediction();
        BabaYagaPrediction.Rules configured =
                new BabaYagaPrediction.Rules(false, true, true, 50, 150);
        // Astral is rising but soul is falling. The result must remain unknown rather than promising a
        // transient future.
        prediction.observe(300, 230, 50, now, route, configured, true);
        BabaYagaPrediction.Result second =
                prediction.observe(302, 220, 70, now, route, configured, true);
        // Integer.MAX_VALUE - 1 marks no reachable good world.
        assertEquals((long) Integer.MAX_VALUE - 1L, second.plan.stepsToGood);

        BabaYagaPrediction.Result verified = prediction.observe(
                second.plan.world, 190, 130, now, route, configured, true);
        assertEquals(Boolean.TRUE, verified.matched);
        assertEquals("probe", verified.plan.stage);
        assertEquals((long) Integer.MAX_VALUE - 1L, verified.plan.stepsToGood);
    }

    @Test
    public void anOldMeasurementDoesNotExtendConfidenceAfterALongPause() {
        BabaYagaPrediction prediction = new BabaYagaPrediction();
        prediction.observe(300, 50, 50, now, route, rules, true);
        prediction.observe(302, 50, 50, now, route, rules, true);
        // The readings are just over 120 seconds apart. At that gap the earlier samples are
        // discarded.
        long late = now + 120_000L + 1L;
        // The reading still matches the flat forecast, but only this new sample is kept.
        BabaYagaPrediction.Result result =
                prediction.observe(308, 70, 63, late, route, rules, true);
        assertEquals(Boolean.TRUE, result.matched);
        assertEquals("measurements_stale", result.reason);
        assertFalse(result.plan.hasTrend);
        assertEquals(1L, result.plan.sampleCount);
    }

    @Test
    public void recordedNoisySoulAndDepletedAstralReachTheObservedGoodRegionWithoutAdjacentLearningLoops() {
        // A recorded route with gaps, where world numbers and route positions differ, checks that
        // steps are counted in positions.
        List<Integer> recordedRoute = List.of(
                356, 357, 358, 359, 360, 362, 364, 366, 367, 368, 369, 370, 371);
        BabaYagaPrediction.Rules configured =
                new BabaYagaPrediction.Rules(false, true, true, 50, 150);
        BabaYagaPrediction prediction = new BabaYagaPrediction();

        assertEquals(358L,
                prediction.observe(356, 12, 8, now, recordedRoute, configured, true).plan.world);
        // Astral at 6 sits at the floor and is treated as known and constant. The soul slope is
        // not yet trusted.
        BabaYagaPrediction.Result second =
                prediction.observe(358, 60, 6, now + 9_462L, recordedRoute, configured, true);
        assertEquals(360L, second.plan.world);
        assertEquals("search", second.plan.stage);
        assertFalse(second.plan.soulKnown);
        assertTrue(second.plan.astralKnown);
        assertTrue(second.plan.astralFloor);
        assertEquals(6L, second.plan.astralAt(now + 20_000L));

        BabaYagaPrediction.Result third = prediction.observe(
                360, 109, 5, now + 32_200L, recordedRoute, configured, true);
        assertEquals(367L, third.plan.world);
        assertEquals(4L, third.plan.steps);
        assertEquals(3L, third.plan.sampleCount);
        assertFalse(third.plan.assumesReset);

        // The 250/175 reading does not fit the 367 forecast, so the search goes back to 357, the
        // first skipped world.
        BabaYagaPrediction.Result arrived = prediction.observe(
                367, 250, 175, now + 74_480L, recordedRoute, configured, false);
        assertEquals("backtrack_count_mismatch", arrived.reason);
        assertEquals("backtrack", arrived.plan.stage);
        assertEquals(357L, arrived.plan.world);
    }

    @Test
    public void repeatedFloorStocksKeepTheirEvidenceAndExpandSearchInBothDirections() {
        for (boolean reverse : new boolean[] {false, true}) {
            BabaYagaPrediction prediction = new BabaYagaPrediction();
            BabaYagaPrediction.Rules direction =
                    new BabaYagaPrediction.Rules(reverse, true, true, 15, 15);
            // Stocks near zero repeat across samples. The floor reading holds as a constant
            // instead of being pulled below zero.
            BabaYagaPrediction.Result first =
                    prediction.observe(reverse ? 339 : 300, 5, 2, now, route, direction, true);
            BabaYagaPrediction.Result second = prediction.observe(
                    first.plan.world, 4, 2, now + 10_000L, route, direction, true);
            assertEquals(2L, second.plan.steps);

            BabaYagaPrediction.Result third = prediction.observe(
                    second.plan.world, 3, 1, now + 20_000L, route, direction, true);
            assertEquals(4L, third.plan.steps);
            assertEquals(3L, third.plan.sampleCount);
            assertEquals("search", third.plan.stage);
            assertTrue(third.plan.soulFloor);
            // Sixty seconds later the floor forecast still returns the last readings, 3 and 1.
            assertEquals(3L, third.plan.soulAt(now + 60_000L));
            assertEquals(1L, third.plan.astralAt(now + 60_000L));
        }
    }

    @Test
    public void aMismatchWithoutSkippedWorldsKeepsTheOtherRunesEvidence() {
        BabaYagaPrediction prediction = new BabaYagaPrediction();
        // Neighbouring worlds are sampled one at a time here, so a miss has no skipped worlds to
        // backtrack over.
        BabaYagaPrediction.Result first =
                prediction.observe(300, 233, 236, now, route, rules, true);
        assertEquals(301L, first.plan.world);
        BabaYagaPrediction.Result second =
                prediction.observe(first.plan.world, 232, 236, now, route, rules, true);
        assertEquals(302L, second.plan.world);

        // The astral reading mismatches, but the soul evidence is kept and the missing astral pair is
        // collected one step later.
        BabaYagaPrediction.Result outlier =
                prediction.observe(second.plan.world, 234, 250, now, route, rules, true);
        assertEquals(Boolean.FALSE, outlier.matched);
        assertTrue(outlier.plan.soulKnown);
        assertFalse(outlier.plan.astralKnown);
        assertEquals(3L, outlier.plan.sampleCount);
        assertEquals(0L, outlier.plan.recoveryCauseId);

        // Only soul is predicted on the next step. Astral is relearned from this second reading.
        BabaYagaPrediction.Result partial =
                prediction.observe(outlier.plan.world, 234, 250, now, route, rules, true);
        assertNull(partial.matched);
        assertNotNull(partial.predictedSoul);
        assertNull(partial.predictedAstral);
        assertTrue(partial.plan.astralKnown);
        assertEquals(4L, partial.plan.sampleCount);
    }

    @Test
    public void aSinglePositionTrendDoesNotAuthorizeASixPositionProbe() {
        BabaYagaPrediction prediction = new BabaYagaPrediction();
        prediction.observe(300, 100, 100, now, route, rules, true);
        // A manual hop to a neighbour after a big fall gives a one-position baseline.
        BabaYagaPrediction.Result manual =
                prediction.observe(301, 4, 3, now, route, rules, true);
        assertEquals(302L, manual.plan.world);

        // A trend measured over a single position uses the shortest useful jump.
        BabaYagaPrediction.Result second =
                prediction.observe(302, 7, 5, now + 12_099L, route, rules, true);
        assertEquals(2L, second.plan.steps);
        assertEquals(304L, second.plan.world);
        assertTrue(second.plan.hasTrend);
        assertTrue(second.plan.soulSlope > 0.0);
    }
}
