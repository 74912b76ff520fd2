/*
 * Chooses one world recommendation from a candidate list through a stateless static helper. When a
 * current world is set, it first keeps only worlds past it in the travel direction (lower when
 * reversed, higher otherwise), returning null if none remain. Among the rest, a full world beats
 * any score; otherwise the highest-scoring worlds are kept, and the first one in the direction
 * wins, else the first in list order.
 */
package com.example.essentialsplus.helpers;

import java.util.ArrayList;
import java.util.List;

final class BabaYagaWorldRecommender {

    private BabaYagaWorldRecommender() {}

    static BabaYagaStockTracker.NextWorldRecommendation choose(
            List<BabaYagaStockTracker.NextWorldRecommendation> candidates,
            int currentWorld,
            boolean reverseOrder) {
        // A current world of zero or less skips the direction filter, so every candidate stays in
        // play.
        if (currentWorld > 0) {
            List<BabaYagaStockTracker.NextWorldRecommendation> nextInOrder = new ArrayList<>();
            for (BabaYagaStockTracker.NextWorldRecommendation candidate : candidates) {
                // Example: with current world 5 and worlds 3, 6 and 8, forward keeps 6 and 8,
                // while reversed keeps only 3.
                if (reverseOrder ? candidate.world < currentWorld : candidate.world > currentWorld) {
                    nextInOrder.add(candidate);
                }
            }
            if (nextInOrder.isEmpty()) {
                return null;
            }
            candidates = nextInOrder;
        }
        // An empty list yields -1 here, and then the null return below is reached.
        int maxScore = candidates.stream().mapToInt(candidate -> candidate.score).max().orElse(-1);
        List<BabaYagaStockTracker.NextWorldRecommendation> fullCandidates = new ArrayList<>();
        for (BabaYagaStockTracker.NextWorldRecommendation candidate : candidates) {
            if (candidate.isFull) fullCandidates.add(candidate);
        }
        // A full world always takes priority over score.
        if (!fullCandidates.isEmpty()) {
            // Prefer the next full world in the current direction; otherwise
            // fall back to the first full world.
            for (BabaYagaStockTracker.NextWorldRecommendation candidate : fullCandidates) {
                if (reverseOrder ? candidate.world < currentWorld : candidate.world > currentWorld) {
                    return candidate;
                }
            }
            return fullCandidates.get(0);
        }
        List<BabaYagaStockTracker.NextWorldRecommendation> bestCandidates = new ArrayList<>();
        for (BabaYagaStockTracker.NextWorldRecommendation candidate : candidates) {
            if (candidate.score == maxScore) bestCandidates.add(candidate);
        }
        if (bestCandidates.isEmpty()) {
            return null;
        }
        for (BabaYagaStockTracker.NextWorldRecommendation candidate : bestCandidates) {
            if (reverseOrder ? candidate.world < currentWorld : candidate.world > currentWorld) {
                return candidate;
            }
        }
        return bestCandidates.get(0);
    }
}
