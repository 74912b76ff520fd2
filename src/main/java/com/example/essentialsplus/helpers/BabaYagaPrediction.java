package com.example.essentialsplus.helpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Forecasts Baba Yaga rune stock along the eligible world route and plans the next world to
 * inspect. Stock is modelled per rune as a change per route position (the slope) plus the shop's
 * own restock over time; each inspection checks the previous forecast and refines the slope.
 * Worlds jumped over are remembered, so a failed forecast can send the player back to inspect
 * them (through BabaYagaRecovery).
 */
final class BabaYagaPrediction {
    /** Marks a step count that no forecast reaches. */
    static final int UNREACHABLE = Integer.MAX_VALUE - 1;
    /** A forecast within this many runes of the reading counts as a match. */
    static final int TOLERANCE = 5;
    /** Readings this far below the good level make the next world worth checking on its own. */
    private static final int NEAR_GOOD = 5;
    /** Fixed length of the first probe after two readings. */
    private static final int PROBE_STEPS = 6;
    /** Longest jump, whatever the measured span allows. */
    private static final int MAX_HOP = 32;
    /** Readings older than this no longer describe the current stock trend. */
    private static final long STALE_MILLIS = 120_000L;
    /** A change per position larger than this is a break in the stock, not a trend. */
    private static final double DISCONTINUITY_PER_WORLD = 50.0;
    /** A steeper slope is trusted only once a second measurement agrees with it. */
    private static final double TRUSTED_PER_WORLD = 20.0;
    /** Two steep measurements agree when they differ by at most this per position. */
    private static final double SLOPE_AGREEMENT = 2.5;
    /** Readings this low that repeat within FLOOR_SPREAD are a depleted floor. */
    private static final int FLOOR_MAX = 10;
    private static final int FLOOR_SPREAD = 2;

    /** The settings a forecast was made under. */
    static final class Rules {
        final boolean reverse;
        final boolean trackSoul;
        final boolean trackAstral;
        /** Shortfall from full stock that still counts as missing stock. */
        final int soulThreshold;
        final int astralThreshold;

        Rules(boolean reverse, boolean trackSoul, boolean trackAstral, int soulThreshold, int astralThreshold) {
            this.reverse = reverse;
            this.trackSoul = trackSoul;
            this.trackAstral = trackAstral;
            this.soulThreshold = soulThreshold;
            this.astralThreshold = astralThreshold;
        }

        /** Stock is good once its shortfall from 250 is below the threshold. */
        int goodSoul() {
            // With MAX_STOCK 250 and a threshold of 10, stock counts as good from 241 up, a
            // shortfall of 9 or less.
            return BabaYagaStockTracker.MAX_STOCK - soulThreshold + 1;
        }

        int goodAstral() {
            return BabaYagaStockTracker.MAX_STOCK - astralThreshold + 1;
        }

        /**
         * matchesRoute compares rules with this, so changing any setting clears the stored state.
         */
        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Rules)) return false;
            Rules rules = (Rules) other;
            return reverse == rules.reverse && trackSoul == rules.trackSoul && trackAstral == rules.trackAstral
                    && soulThreshold == rules.soulThreshold && astralThreshold == rules.astralThreshold;
        }

        @Override
        public int hashCode() {
            return Objects.hash(reverse, trackSoul, trackAstral, soulThreshold, astralThreshold);
        }
    }

    /** One shop reading. A count of -1 means the shop was not read. */
    static final class Sample {
        final int world;
        final int soul;
        final int astral;
        final long at;

        Sample(int world, int soul, int astral, long at) {
            this.world = world;
            this.soul = soul;
            this.astral = astral;
            this.at = at;
        }
    }

    /** The world to inspect next and what it is expected to hold there. */
    static final class Plan {
        /**
         * Taken from nextId, so it is unique within one predictor.
         */
        long id;
        int world;
        /** sample, probe, target, full, boundary, search, backtrack or resume. */
        String stage;
        int steps;
        int skippedWorlds;
        /** +1 or -1 along the ascending route. */
        int direction;
        long recoveryCauseId;
        int recoveryRemaining;
        /**
         * -1 while no recovery is running.
         */
        int frontierWorld = -1;
        List<Integer> uncheckedWorlds = Collections.emptyList();
        Sample origin;
        Rules rules;
        boolean soulKnown;
        boolean astralKnown;
        boolean soulFloor;
        boolean astralFloor;
        double soulSlope;
        double astralSlope;
        Double soulNoise;
        Double astralNoise;
        /** Always false: depleted stock is searched, never assumed to be reset. */
        boolean assumesReset;
        /** Every tracked rune has a numerical forecast. */
        boolean hasTrend;
        boolean wrapsRoute;
        /**
         * UNREACHABLE when no step within one lap of the route reaches the level.
         */
        int stepsToFull = UNREACHABLE;
        int stepsToGood = UNREACHABLE;
        int sampleCount;
        int sampleSpan;
        int hopBudget;
        int eligibleWorlds;

        /** Forecast soul count at the planned world at the given time; -1 when unknown. */
        int soulAt(long now) {
            return forecast(soulKnown, soulFloor, origin.soul, soulSlope, now - origin.at,
                    BabaYagaStockTracker.SOUL_RESTOCK_MILLIS);
        }

        int astralAt(long now) {
            return forecast(astralKnown, astralFloor, origin.astral, astralSlope, now - origin.at,
                    BabaYagaStockTracker.ASTRAL_RESTOCK_MILLIS);
        }

        private int forecast(boolean known, boolean floor, int base, double slope, long elapsed, long restock) {
            // -1 marks a rune with no trend.
            if (!known) return -1;
            // A depleted floor is bought down as fast as it restocks, so it stays where it was read.
            if (floor) return base;
            // Base 200, slope -3.5 and 4 steps give 186, plus one rune per whole restock period
            // elapsed, clamped to 0..MAX_STOCK.
            long value = Math.round(base + slope * steps) + Math.max(0L, elapsed) / restock;
            return (int) Math.max(0L, Math.min(BabaYagaStockTracker.MAX_STOCK, value));
        }
    }

    /** The outcome of one inspection: the check of the previous plan and the new plan. */
    static final class Result {
        final Plan plan;
        final Plan checked;
        final Integer predictedSoul;
        final Integer predictedAstral;
        /** Null when the checked plan made no full numerical forecast. */
        final Boolean matched;
        final String reason;

        Result(Plan plan, Plan checked, Integer predictedSoul, Integer predictedAstral, Boolean matched,
                String reason) {
            this.plan = plan;
            this.checked = checked;
            this.predictedSoul = predictedSoul;
            this.predictedAstral = predictedAstral;
            this.matched = matched;
            this.reason = reason;
        }
    }

    /** What is known about one rune's stock along the route. */
    private static final class Rune {
        final long restock;
        int value = -1;
        long at;
        /** Change per route position; null while unknown. */
        Double slope;
        boolean floor;
        /** A steep measurement waiting for a second one to agree. */
        Double pending;
        Double noise;

        Rune(long restock) {
            this.restock = restock;
        }

        /**
         * A floor counts as known even though it has no slope.
         */
        boolean known() {
            return floor || slope != null;
        }

        void restart(int reading, long now) {
            value = reading;
            at = now;
            slope = null;
            pending = null;
            floor = false;
        }

        /** Forecast steps positions further on, at the time of the last reading. */
        int ahead(int steps) {
            // Callers use this only on a known rune; it adds no restock, since it forecasts at the
            // time of the last reading.
            if (floor) return value;
            long forecast = Math.round(value + slope * steps);
            return (int) Math.max(0L, Math.min(BabaYagaStockTracker.MAX_STOCK, forecast));
        }

        /**
         * Takes a new reading steps positions on and returns true when the change is too large to
         * be a trend.
         */
        boolean measure(int reading, int steps, long now, boolean predicted) {
            int previous = value;
            // Previous 100 with three restock periods elapsed gives 103; a reading of 91 two steps
            // on then gives -6 per world.
            long restocked = Math.min(BabaYagaStockTracker.MAX_STOCK,
                    previous + Math.max(0L, now - at) / restock);
            double perWorld = (reading - restocked) / (double) steps;
            value = reading;
            at = now;
            int max = BabaYagaStockTracker.MAX_STOCK;
            // Order matters: plateau and floor are checked first, then a break, and only after
            // that the full bound and steep slopes.
            if (previous >= max && reading >= max) {
                // Two full readings in a row: a plateau.
                slope = 0.0;
                floor = false;
                pending = null;
            } else if (previous <= FLOOR_MAX && reading <= FLOOR_MAX && Math.abs(reading - previous) <= FLOOR_SPREAD) {
                floor = true;
                slope = 0.0;
                pending = null;
            } else if (!predicted && Math.abs(perWorld) > DISCONTINUITY_PER_WORLD) {
                return true;
            } else if (previous >= max || reading >= max) {
                // The shop shows at most 250, so a full reading is only a lower bound.
                slope = null;
                floor = false;
                pending = null;
            } else if (Math.abs(perWorld) > TRUSTED_PER_WORLD
                    && (pending == null || Math.abs(pending - perWorld) > SLOPE_AGREEMENT)) {
                slope = null;
                floor = false;
                pending = perWorld;
            } else {
                slope = perWorld;
                floor = false;
                pending = null;
            }
            return false;
        }
    }

    private final BabaYagaRecovery recovery = new BabaYagaRecovery();
    private final Rune soul = new Rune(BabaYagaStockTracker.SOUL_RESTOCK_MILLIS);
    private final Rune astral = new Rune(BabaYagaStockTracker.ASTRAL_RESTOCK_MILLIS);
    private List<Integer> route;
    private Rules rules;
    private Plan plan;
    private long nextId = 1L;
    private int sampleCount;
    /**
     * -1 while no reading has been measured.
     */
    private int firstPosition = -1;
    private int lastPosition = -1;
    private long lastSampleAt;

    Plan getPlan() {
        return plan;
    }

    /** Drops all state; true when a plan was outstanding. */
    boolean reset() {
        boolean dropped = plan != null;
        clear();
        return dropped;
    }

    /** True when nothing is stored yet, or the stored state was built for this route and rules. */
    boolean matchesRoute(List<Integer> route, Rules rules) {
        // && binds tighter than ||: a predictor with no stored route matches anything.
        return this.route == null || this.route.equals(route) && this.rules.equals(rules);
    }

    boolean isRecoveryTarget(int world) {
        return recovery.contains(world);
    }

    /** Sends the recovery to another unchecked world chosen by the player. */
    Plan redirectRecovery(int target, int current, long now) {
        // Counts of -1: the current world is not read for a redirected recovery.
        Sample origin = new Sample(current, -1, -1, now);
        plan = recoveryPlan("backtrack", target, origin);
        return plan;
    }

    static Boolean expectedGoodStock(Rules rules, Integer soul, Integer astral) {
        if ((rules.trackSoul && soul == null) || (rules.trackAstral && astral == null)) return null;
        // An untracked rune is ignored; null when a tracked rune has no forecast.
        return (!rules.trackSoul || soul >= rules.goodSoul()) && (!rules.trackAstral || astral >= rules.goodAstral());
    }

    /**
     * Takes the shop reading of one world. tracked is false when the stock there is good, which
     * ends the search unless a failed forecast still has skipped worlds to inspect.
     */
    Result observe(int world, int soulCount, int astralCount, long now, List<Integer> route, Rules rules,
            boolean tracked) {
        // A change of route or rules drops every trend, plan and recovery.
        if (!matchesRoute(route, rules)) clear();
        this.route = new ArrayList<>(route);
        this.rules = rules;
        // A world off the route clears everything, including the route just stored.
        int position = route.indexOf(world);
        if (position < 0) {
            clear();
            return new Result(null, null, null, null, null, "world_not_on_route");
        }
        Sample reading = new Sample(world, soulCount, astralCount, now);
        // Only a plan for this exact world is checked; arriving elsewhere drops the outstanding
        // plan unchecked.
        Plan checked = plan != null && plan.world == world ? plan : null;
        Plan arrived = checked;
        plan = null;

        // Recovery visits are not checked against a forecast and do not feed the trend.
        if (checked != null && ("backtrack".equals(checked.stage) || "resume".equals(checked.stage))) {
            if ("backtrack".equals(checked.stage)) {
                recovery.inspected(world);
                plan = recovery.remaining() > 0
                        ? recoveryPlan("backtrack", recovery.nextWorld(), reading)
                        : recoveryPlan("resume", resumeWorld(), reading);
                return new Result(plan, checked, null, null, null,
                        tracked ? "recovery_checked" : "good_stock_recovery");
            }
            // Recovery is over once the resume world is reached; measuring starts afresh there.
            recovery.clear();
            checked = null;
            restart();
        } else if (checked == null && recovery.active) {
            // A visit off the recovery route abandons it.
            clear();
            this.route = new ArrayList<>(route);
            this.rules = rules;
        }

        // A prediction exists only for a tracked rune that had a trend when the plan was made.
        Integer predictedSoul = checked != null && rules.trackSoul && checked.soulKnown ? checked.soulAt(now) : null;
        Integer predictedAstral = checked != null && rules.trackAstral && checked.astralKnown
                ? checked.astralAt(now) : null;
        // Predicted 180 with 186 read misses, since 6 exceeds the tolerance of 5; 185 still
        // matches.
        boolean soulMissed = predictedSoul != null && Math.abs(soulCount - predictedSoul) > TOLERANCE;
        boolean astralMissed = predictedAstral != null && Math.abs(astralCount - predictedAstral) > TOLERANCE;
        // Null unless the checked plan forecast every tracked rune.
        Boolean matched = checked != null && checked.hasTrend ? !soulMissed && !astralMissed : null;
        // The last absolute error is kept and passed on to the next plan.
        if (predictedSoul != null) soul.noise = (double) Math.abs(soulCount - predictedSoul);
        if (predictedAstral != null) astral.noise = (double) Math.abs(astralCount - predictedAstral);
        if (checked != null) recovery.crossed(checked, route);

        boolean observedGood = (!rules.trackSoul || soulCount >= rules.goodSoul())
                && (!rules.trackAstral || astralCount >= rules.goodAstral());
        String failure = null;
        // A count miss takes precedence; the quality failure applies only when counts matched yet
        // the forecast good stock was not found.
        if (soulMissed || astralMissed) {
            failure = "backtrack_count_mismatch";
        } else if (Boolean.TRUE.equals(matched)
                && Boolean.TRUE.equals(expectedGoodStock(rules, predictedSoul, predictedAstral)) && !observedGood) {
            failure = "backtrack_quality_mismatch";
        }

        // Measure the new reading against the last one, unless the trend run has to start over.
        String reason = null;
        // On a reversed route, moving from position 8 to 5 gives 3 steps; going back or staying
        // put gives 0 or less and restarts.
        int steps = (position - lastPosition) * direction(rules);
        boolean fresh = sampleCount == 0 || steps <= 0;
        // A plan that crossed the route's end starts the trend over, whatever the step count.
        if (sampleCount > 0 && checked != null && checked.wrapsRoute) {
            reason = "route_boundary";
            fresh = true;
        } else if (!fresh && now - lastSampleAt > STALE_MILLIS) {
            reason = "measurements_stale";
            fresh = true;
        }
        boolean discontinuity = false;
        if (!fresh) {
            if (rules.trackSoul) {
                // A rune that missed its forecast restarts from this reading instead of measuring
                // against the broken trend.
                if (soulMissed) soul.restart(soulCount, now);
                else discontinuity |= soul.measure(soulCount, steps, now, predictedSoul != null);
            }
            if (rules.trackAstral) {
                if (astralMissed) astral.restart(astralCount, now);
                else discontinuity |= astral.measure(astralCount, steps, now, predictedAstral != null);
            }
            if (discontinuity && failure == null) failure = "backtrack_stock_discontinuity";
        }

        // Recovery starts only from a checked plan; otherwise a failure just falls through to a
        // fresh measurement.
        if (failure != null && checked != null && recovery.start(checked)) {
            restart();
            plan = recoveryPlan("backtrack", recovery.nextWorld(), reading);
            return new Result(plan, checked, predictedSoul, predictedAstral, matched, failure);
        }
        // Good stock ends tracking, but only after a failed forecast has had its chance to start a
        // recovery.
        if (!tracked) {
            clear();
            return new Result(null, arrived, predictedSoul, predictedAstral, matched, "good_stock");
        }

        boolean forceNeighbour = false;
        if (fresh || discontinuity) {
            // After a break in the stock only the new reading is kept, and its neighbour is
            // checked next to measure the trend again.
            forceNeighbour = discontinuity;
            restart();
            // Both runes restart from this reading, tracked or not.
            soul.restart(soulCount, now);
            astral.restart(astralCount, now);
            firstPosition = position;
        }
        sampleCount++;
        lastPosition = position;
        lastSampleAt = now;
        if (reason == null) {
            reason = checked == null ? "first_sample"
                    : matched == null ? "measured"
                    : matched ? "prediction_matched" : "prediction_mismatch";
        }
        plan = nextPlan(reading, position, checked, forceNeighbour);
        return new Result(plan, arrived, predictedSoul, predictedAstral, matched, reason);
    }

    private void clear() {
        recovery.clear();
        restart();
        plan = null;
        route = null;
        rules = null;
    }

    /** Forgets the measured trend; skipped worlds stay remembered. */
    private void restart() {
        soul.restart(-1, 0L);
        astral.restart(-1, 0L);
        soul.noise = null;
        astral.noise = null;
        sampleCount = 0;
        firstPosition = -1;
        lastPosition = -1;
    }

    private static int direction(Rules rules) {
        return rules.reverse ? -1 : 1;
    }

    private Plan nextPlan(Sample reading, int position, Plan previous, boolean forceNeighbour) {
        int direction = direction(rules);
        int size = route.size();
        // Positions left before the route end in the current direction: route size 20 at position
        // 17 going forward gives 2.
        int remaining = direction > 0 ? size - 1 - position : position;
        int span = Math.abs(position - firstPosition);
        boolean soulKnown = rules.trackSoul && soul.known();
        boolean astralKnown = rules.trackAstral && astral.known();
        boolean allKnown = (!rules.trackSoul || soulKnown) && (!rules.trackAstral || astralKnown);
        boolean near = (rules.trackSoul && isNear(reading.soul, rules.goodSoul()))
                || (rules.trackAstral && isNear(reading.astral, rules.goodAstral()));
        String previousStage = previous == null ? null : previous.stage;
        int previousSteps = previous == null ? 0 : previous.steps;

        Plan next = new Plan();
        next.rules = rules;
        next.origin = reading;
        next.direction = direction;
        next.eligibleWorlds = size;
        next.sampleCount = sampleCount;
        next.sampleSpan = span;
        // The next jump may cover at most twice the distance already measured.
        next.hopBudget = 2 * span;
        next.uncheckedWorlds = recovery.worlds();
        next.soulNoise = soul.noise;
        next.astralNoise = astral.noise;

        // From the last position the plan crosses to the other end and is marked so the trend
        // restarts there.
        if (remaining == 0) {
            // From the end of the route the next world is across the wrap, where the stock has no
            // relation to this trend.
            next.stage = "sample";
            next.steps = 1;
            next.wrapsRoute = true;
            next.world = route.get(direction > 0 ? 0 : size - 1);
            next.id = nextId++;
            return next;
        }

        next.soulKnown = soulKnown;
        next.astralKnown = astralKnown;
        next.soulFloor = soulKnown && soul.floor;
        next.astralFloor = astralKnown && astral.floor;
        next.soulSlope = soulKnown ? soul.slope : 0.0;
        next.astralSlope = astralKnown ? astral.slope : 0.0;

        int steps;
        if (sampleCount == 1) {
            next.stage = "sample";
            // The second reading is one or two positions on: one when near good stock or after a
            // break.
            steps = forceNeighbour || near ? 1 : 2;
        } else if (allKnown) {
            next.hasTrend = true;
            // Third reading: 6 steps if the span is 2 or more, else 2; later readings: twice the
            // span, 1 to 32.
            int allowed = sampleCount == 2
                    ? (span >= 2 ? PROBE_STEPS : 2)
                    : Math.max(1, Math.min(next.hopBudget, MAX_HOP));
            allowed = Math.min(allowed, remaining);
            next.stepsToGood = firstStep(size, rules.goodSoul(), rules.goodAstral(), false);
            next.stepsToFull = firstStep(size, BabaYagaStockTracker.MAX_STOCK, BabaYagaStockTracker.MAX_STOCK, false);
            int zeroAt = firstStep(size, 0, 0, true);
            boolean depleted = (rules.trackSoul && soul.floor) || (rules.trackAstral && astral.floor);
            // A target is aimed at only once three readings back the trend.
            if (sampleCount >= 3 && next.stepsToGood <= allowed) {
                steps = next.stepsToGood;
                next.stage = isFull(steps) ? "full" : "target";
            } else if (zeroAt >= 2 && zeroAt <= allowed) {
                next.stage = "boundary";
                steps = zeroAt - 1;
            } else if (zeroAt == 1 || depleted) {
                next.stage = "search";
                steps = searchSteps(previousStage, previousSteps);
            } else {
                next.stage = "probe";
                steps = allowed;
            }
            // Near good stock, every stage but target and full moves one position at a time.
            if (near && !"target".equals(next.stage) && !"full".equals(next.stage)) steps = 1;
        } else {
            next.stage = "search";
            steps = near ? 1 : searchSteps(previousStage, previousSteps);
        }
        // remaining is at least 1 here, so the clamp always gives 1 to min(32, remaining).
        steps = Math.max(1, Math.min(Math.min(steps, MAX_HOP), remaining));
        next.steps = steps;
        next.skippedWorlds = steps - 1;
        // Stays on the route, since steps never exceeds remaining.
        next.world = route.get(position + direction * steps);
        next.id = nextId++;
        return next;
    }

    /** Search jumps double while the search goes on; the first one after a boundary is a single step. */
    private static int searchSteps(String previousStage, int previousSteps) {
        // Consecutive searches jump 2, 4, 8 and so on; nextPlan caps the jump at 32.
        if ("search".equals(previousStage)) return previousSteps * 2;
        return "boundary".equals(previousStage) ? 1 : 2;
    }

    private static boolean isNear(int reading, int good) {
        // With good at 241, readings of 236 to 240 are near.
        return reading < good && reading >= good - NEAR_GOOD;
    }

    private boolean isFull(int steps) {
        int max = BabaYagaStockTracker.MAX_STOCK;
        return (!rules.trackSoul || soul.ahead(steps) >= max) && (!rules.trackAstral || astral.ahead(steps) >= max);
    }

    /**
     * First step, within one lap, at which every tracked rune reaches the given levels, or with
     * zero set, at which a falling tracked rune runs out.
     */
    private int firstStep(int limit, int soulLevel, int astralLevel, boolean zero) {
        // limit is the route size, so the search covers one lap.
        for (int step = 1; step <= limit; step++) {
            if (zero) {
                if ((rules.trackSoul && runsOut(soul, step)) || (rules.trackAstral && runsOut(astral, step))) {
                    return step;
                }
            } else if ((!rules.trackSoul || soul.ahead(step) >= soulLevel)
                    && (!rules.trackAstral || astral.ahead(step) >= astralLevel)) {
                return step;
            }
        }
        return UNREACHABLE;
    }

    private static boolean runsOut(Rune rune, int step) {
        // A floor or a flat or rising slope never runs out.
        return !rune.floor && rune.slope != null && rune.slope < 0 && rune.ahead(step) <= 0;
    }

    /** The world one position past the furthest world reached before the recovery. */
    private int resumeWorld() {
        int direction = direction(rules);
        int frontier = route.indexOf(recovery.frontierWorld);
        // floorMod wraps the route: a frontier on the last position going forward resumes at the
        // first.
        int next = Math.floorMod(frontier + direction, route.size());
        return route.get(next);
    }

    private Plan recoveryPlan(String stage, int world, Sample origin) {
        Plan next = new Plan();
        int from = route.indexOf(origin.world);
        int to = route.indexOf(world);
        next.id = nextId++;
        next.stage = stage;
        next.world = world;
        next.origin = origin;
        next.rules = rules;
        // Distance along the route, without regard to the configured direction.
        next.steps = Math.abs(to - from);
        // A resume follows the configured direction; a backtrack heads wherever the target lies.
        next.direction = "resume".equals(stage) ? direction(rules) : Integer.signum(to - from);
        next.recoveryCauseId = recovery.causeId;
        next.recoveryRemaining = "resume".equals(stage) ? 0 : recovery.remaining();
        next.frontierWorld = recovery.frontierWorld;
        next.uncheckedWorlds = recovery.worlds();
        next.eligibleWorlds = route.size();
        return next;
    }
}
