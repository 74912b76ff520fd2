package com.example.essentialsplus.helpers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** World numbers skipped by jumps, still to inspect after a prediction failed. */
final class BabaYagaRecovery {
    /**
     * Insertion order keeps the earliest skipped world first for nextWorld.
     */
    private final Set<Integer> unchecked = new LinkedHashSet<>();
    boolean active;
    long causeId;

    boolean hasState() {
        return active || !unchecked.isEmpty();
    }

    /**
     * Worlds that are listed still count as unchecked only while a recovery is active.
     */
    boolean contains(int world) {
        return active && unchecked.contains(world);
    }

    int remaining() {
        return unchecked.size();
    }

    List<Integer> worlds() {
        return new ArrayList<>(unchecked);
    }

    void clear() {
        unchecked.clear();
        active = false;
        causeId = 0L;
        frontierWorld = -1;
    }

    // World of the failed plan that started the recovery.
    int frontierWorld = -1;

    /**
     * Only plain jumps record the worlds between origin and arrival. Wrapped plans and recovery
     * plans are left out, and so are plans whose position distance on the route differs from
     * steps. For example, 302 to 308 adds 303 to 307.
     */
    void crossed(BabaYagaPrediction.Plan arrived, List<Integer> route) {
        if (arrived.wrapsRoute || arrived.recoveryCauseId != 0L) return;
        int from = route.indexOf(arrived.origin.world);
        int to = route.indexOf(arrived.world);
        int direction = arrived.rules.reverse ? -1 : 1;
        if (from < 0 || to < 0 || (to - from) * direction != arrived.steps) return;
        // The endpoints are excluded because both have already been read.
        for (int step = 1; step < arrived.steps; step++) {
            unchecked.add(route.get(from + direction * step));
        }
    }

    /**
     * A failure with no skipped worlds starts nothing and returns false.
     */
    boolean start(BabaYagaPrediction.Plan failed) {
        if (unchecked.isEmpty()) return false;
        active = true;
        causeId = failed.id;
        frontierWorld = failed.world;
        return true;
    }

    void inspected(int world) {
        unchecked.remove(world);
    }

    /**
     * This throws if the set is empty, so callers check remaining() first.
     */
    int nextWorld() {
        return unchecked.iterator().next();
    }
}
