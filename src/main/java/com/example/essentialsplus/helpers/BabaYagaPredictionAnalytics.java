/*
 * Reads a JSON-lines activity log, keeps only entries timed within the 24 hours up to `now`, and
 * folds them into a `Snapshot` of prediction, check, purchase, per-model and per-world counters.
 * `render` turns that snapshot into an HTML report and does not touch the file. Inside `read`,
 * creation, check and reset events are joined by a key built from session and prediction id. A
 * check inherits model version and skipped count from the creation event when its own line lacks
 * them. The small formatting helpers return a dash whenever a ratio has a zero denominator.
 */
package com.example.essentialsplus.helpers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Only static methods are used, so the class holds no state between calls.
 */
final class BabaYagaPredictionAnalytics {
    private static final Logger log = LoggerFactory.getLogger(BabaYagaPredictionAnalytics.class);
    /**
     * Check times are shown as hour and minute in the JVM's default time zone, with no date.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm")
            .withZone(ZoneId.systemDefault());

    /**
     * `now` is in epoch milliseconds, and the window is the half-open range from now minus
     * 86,400,000 to now. A snapshot is always returned; a missing file gives an empty one with
     * `readFailed` false.
     */
    static Snapshot read(Path path, Gson gson, long now) {
        Snapshot snapshot = new Snapshot();
        // Model 4 is seeded so its row, which `render` marks with an asterisk, appears even before
        // any check uses that version.
        snapshot.models.put(4, new ModelStats());
        if (!Files.exists(path)) return snapshot;

        // Each map is keyed by `predictionKey`, and repeated events for one key overwrite with
        // `put` or add into a set. A prediction therefore counts once however many lines mention
        // it.
        Map<String, Created> created = new HashMap<>();
        Map<String, Check> checked = new HashMap<>();
        Set<String> cancelled = new HashSet<>();
        try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            String line;
            while ((line = reader.readLine()) != null) {
                try {
                    JsonObject entry = gson.fromJson(line, JsonObject.class);
                    long at = number(entry, "atMillis", 0);
                    // A missing `atMillis` reads as 0, which falls outside the window whenever
                    // `now` is at least 86,400,000. Entries stamped after `now` are skipped as
                    // well.
                    if (at <= now - 24L * 60L * 60L * 1000L || at > now) continue;
                    String event = string(entry, "event", "");
                    String key = predictionKey(entry);
                    if ("prediction_created".equals(event) && key != null) {
                        created.put(key, new Created(entry));
                    } else if ("prediction_checked".equals(event) && key != null) {
                        // Only creation lines read earlier in the file are visible here, so a
                        // creation line that comes after its check gives the check no fallback
                        // values.
                        checked.put(key, new Check(entry, at, created.get(key)));
                    } else if ("prediction_reset".equals(event) && key != null) {
                        // A reset only marks the key, and it later counts as cancelled only if
                        // that prediction was created and never checked.
                        cancelled.add(key);
                    } else if ("purchase".equals(event)) {
                        // Negative quantities are clamped to zero before they are added.
                        long quantity = Math.max(0, number(entry, "quantity", 0));
                        int world = (int) number(entry, "world", 0);
                        // A purchase without a positive world is dropped from every total, not
                        // just from the per-world table.
                        if (world <= 0) continue;
                        WorldStats worldStats = snapshot.worlds.computeIfAbsent(world, ignored -> new WorldStats());
                        String rune = string(entry, "rune", "");
                        // Any positive `recoveryCauseId` marks the purchase as made during
                        // recovery.
                        boolean recovered = number(entry, "recoveryCauseId", 0) > 0;
                        // A rune other than soul or astral still creates a zero row for its world
                        // but adds to no count.
                        if ("soul".equals(rune)) {
                            worldStats.soul += quantity;
                            snapshot.soul += quantity;
                            if (recovered) snapshot.recoveredSoul += quantity;
                        } else if ("astral".equals(rune)) {
                            worldStats.astral += quantity;
                            snapshot.astral += quantity;
                            if (recovered) snapshot.recoveredAstral += quantity;
                        }
                    }
                } catch (RuntimeException ignored) {
                    // Skip lines that cannot be parsed.
                }
            }
        } catch (IOException e) {
            // Counters gathered before the I/O error are kept, so the report shows partial data
            // along with the warning.
            snapshot.readFailed = true;
            log.warn("Unable to read Baba Yaga prediction analytics", e);
        }

        // These are counts of distinct keys, so a check whose creation line fell outside the
        // window still counts as checked.
        snapshot.created = created.size();
        snapshot.checked = checked.size();
        // As an example, if A, B and C are created, A is checked and B is reset, the result is
        // cancelled 1 and pending 1.
        for (Map.Entry<String, Created> entry : created.entrySet()) {
            if (checked.containsKey(entry.getKey())) continue;
            if (cancelled.contains(entry.getKey())) snapshot.cancelled++; else snapshot.pending++;
        }
        for (Check check : checked.values()) {
            snapshot.recent.add(check);
            if ("search".equals(check.stage)) snapshot.searching++;
            // A null verdict covers every non-scored check, including search, backtrack and
            // partial ones, so `learning` is a superset of `searching`.
            if (check.matched == null) snapshot.learning++;
            if (check.stockGoalMatched != null) {
                if (check.stockGoalMatched) snapshot.stockForecastCorrect++;
                else snapshot.stockForecastIncorrect++;
            }
            // Recovery checks are the backtrack stage, and only an explicit `TRUE` good-stock
            // value counts them as good.
            if ("backtrack".equals(check.stage)) {
                snapshot.recoveryChecks++;
                if (Boolean.TRUE.equals(check.goodStock)) snapshot.recoveredGood++;
            }
            // The version is the check's own, then the creation's, then 1, so old lines without
            // versions group under v1.
            ModelStats model = snapshot.models.computeIfAbsent(check.version, ignored -> new ModelStats());
            if (check.goodStock != null) {
                model.stockChecks++;
                if (check.goodStock) model.good++;
            }
            // A skipped value of -1 means unknown, and such checks are left out of the
            // average-skip denominator.
            if (check.skipped >= 0) {
                model.skipped += check.skipped;
                model.hops++;
            }
            // Error is tallied even for partial checks, as long as that rune is tracked and both
            // numbers exist. The long cast keeps the subtraction from overflowing an int.
            if (check.trackSoul && check.predictedSoul != null && check.actualSoul != null) {
                snapshot.soulError += Math.abs((long) check.actualSoul - check.predictedSoul);
                snapshot.soulChecks++;
            }
            if (check.trackAstral && check.predictedAstral != null && check.actualAstral != null) {
                snapshot.astralError += Math.abs((long) check.actualAstral - check.predictedAstral);
                snapshot.astralChecks++;
            }
            // Checks without a verdict stop here, so they never enter correct or incorrect counts
            // and never create world rows.
            if (check.matched == null) continue;
            WorldStats worldStats = snapshot.worlds.computeIfAbsent(check.world, ignored -> new WorldStats());
            if (check.matched) {
                snapshot.correct++;
                worldStats.correct++;
                model.correct++;
            } else {
                snapshot.incorrect++;
                worldStats.incorrect++;
                model.incorrect++;
            }
        }
        // Newest first. The order among equal timestamps follows the HashMap iteration order,
        // which is unspecified.
        snapshot.recent.sort(Comparator.comparingLong((Check check) -> check.at).reversed());
        // The list is trimmed in place to the 12 most recent checks.
        if (snapshot.recent.size() > 12) snapshot.recent.subList(12, snapshot.recent.size()).clear();
        return snapshot;
    }

    /**
     * The returned HTML uses only fixed labels, numbers and the snapshot's stage mapping, and
     * nothing here reads the file.
     */
    static String render(Snapshot s) {
        StringBuilder html = new StringBuilder(
                "<html><body><p><font color=\"#C8B99C\">Last 24 hours &bull; refreshes every 6 seconds</font></p>");
        if (s.readFailed) html.append("<p><font color=\"#FF5555\">Unable to read the full activity log. Reopen to retry.</font></p>");
        // `scored` decides only whether the "no numerical predictions" notice is shown.
        long scored = s.correct + s.incorrect;
        html.append(table()).append("<tr><th>Prediction results</th><th>Count</th></tr>");
        row(html, "Correct", colored(count(s.correct), "#55E555"));
        row(html, "Incorrect", colored(count(s.incorrect), "#FF5555"));
        row(html, "Accuracy", accuracy(s.correct, s.incorrect));
        // This row counts checks whose `stockGoalMatched` was an explicit boolean, separate from
        // numeric accuracy.
        row(html, "Good/bad OK / Miss", count(s.stockForecastCorrect) + " / " + count(s.stockForecastIncorrect));
        row(html, "Predictions created", count(s.created));
        row(html, "Checks completed", count(s.checked));
        row(html, "Learning / partial checks", count(s.learning));
        row(html, "Search checks", count(s.searching));
        row(html, "Awaiting check / cancelled", count(s.pending) + " / " + count(s.cancelled));
        row(html, "Recovery checks / good", count(s.recoveryChecks) + " / " + count(s.recoveredGood));
        row(html, "Avg. error Soul / Astral",
                average(s.soulError, s.soulChecks) + " / " + average(s.astralError, s.astralChecks));
        row(html, "Bought Soul / Astral", count(s.soul) + " / " + count(s.astral));
        row(html, "Bought during recovery", count(s.recoveredSoul) + " / " + count(s.recoveredAstral));
        html.append("</table><p><font color=\"#C8B99C\"><small>")
                .append("Correct = all enabled runes predicted within 5. Good/bad uses your stock thresholds. ")
                .append("Partial and learning checks are excluded from accuracy. Rune errors include partial forecasts.")
                .append("</small></font></p>");
        if (scored == 0) html.append("<p>No numerical predictions checked yet.</p>");
        html.append("<p><b>By model</b></p>").append(table())
                .append("<tr><th>Model</th><th>OK / Miss</th><th>Accuracy</th><th>Good shops</th>")
                .append("<th>Avg. skip</th></tr>");
        // Rows are sorted by version number ascending, and only version 4 gets the asterisk.
        s.models.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(entry -> {
            ModelStats m = entry.getValue();
            html.append("<tr><td>v").append(entry.getKey())
                    .append(entry.getKey() == 4 ? "*" : "")
                    .append("</td><td>").append(m.correct).append(" / ").append(m.incorrect)
                    .append("</td><td>").append(accuracy(m.correct, m.incorrect))
                    .append("</td><td>").append(accuracy(m.good, m.stockChecks - m.good))
                    .append("</td><td>").append(average(m.skipped, m.hops)).append("</td></tr>");
        });
        html.append("</table><p><font color=\"#C8B99C\"><small>")
                .append("* Current model. Good shops = arrivals meeting your stock thresholds, including learning hops. ")
                .append("Avg. skip = eligible worlds skipped per checked hop.")
                .append("</small></font></p>");
        if (!s.recent.isEmpty()) {
            html.append("<p><b>Latest checks (up to 12)</b></p>").append(table())
                    .append("<tr><th>Time</th><th>World</th><th>Predicted</th><th>Actual</th><th>Result</th></tr>");
            for (Check check : s.recent) {
                // Known stage codes map to display labels, and "sample" or any unrecognised stage
                // shows as "Learn".
                String stage = "full".equals(check.stage) ? "Full" : "target".equals(check.stage) ? "Good"
                        : "backtrack".equals(check.stage) ? "Backcheck" : "resume".equals(check.stage) ? "Resume"
                        : "boundary".equals(check.stage) ? "Edge" : "search".equals(check.stage) ? "Search"
                        : "probe".equals(check.stage) ? "Probe" : "Learn";
                // Without a verdict, backtrack and resume show their stage label, search shows
                // "Search", sample shows "Learn" and everything else shows "Partial". With a
                // verdict, the label gets OK in green or Miss in red, such as "Full OK".
                String result = check.matched == null
                        ? ("backtrack".equals(check.stage) || "resume".equals(check.stage)) ? stage
                                : "search".equals(check.stage) ? "Search"
                                : "sample".equals(check.stage) ? "Learn" : "Partial"
                        : colored(stage + (check.matched ? " OK" : " Miss"),
                                check.matched ? "#55E555" : "#FF5555");
                html.append("<tr><td>").append(TIME.format(Instant.ofEpochMilli(check.at))).append("</td><td>")
                        .append(check.world).append("</td><td>").append(stock(check.predictedSoul, check.predictedAstral, check))
                        .append("</td><td>").append(stock(check.actualSoul, check.actualAstral, check)).append("</td><td>")
                        .append(result).append("</td></tr>");
            }
            html.append("</table><p><font color=\"#C8B99C\"><small>")
                    .append("Stock columns: Soul / Astral; a dash marks a disabled or unknown rune.")
                    .append("</small></font></p>");
        }
        if (!s.worlds.isEmpty()) {
            html.append("<p><b>By world</b></p>").append(table())
                    .append("<tr><th>World</th><th>Soul</th><th>Astral</th><th>OK / Miss</th><th>Accuracy</th></tr>");
            s.worlds.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(entry -> {
                WorldStats w = entry.getValue();
                html.append("<tr><td>").append(entry.getKey()).append("</td><td>").append(count(w.soul))
                        .append("</td><td>").append(count(w.astral)).append("</td><td>").append(w.correct)
                        .append(" / ").append(w.incorrect).append("</td><td>")
                        .append(accuracy(w.correct, w.incorrect)).append("</td></tr>");
            });
            html.append("</table>");
        }
        return html.append("</body></html>").toString();
    }

    /**
     * Each side shows a dash when its rune is untracked or its value is null. For example, soul 12
     * with astral disabled gives "12/—".
     */
    private static String stock(Integer soul, Integer astral, Check check) {
        return (check.trackSoul && soul != null ? soul.toString() : "—") + "/"
                + (check.trackAstral && astral != null ? astral.toString() : "—");
    }

    private static String table() {
        return "<table border=\"1\" cellspacing=\"0\" cellpadding=\"2\">";
    }

    private static void row(StringBuilder html, String label, String value) {
        html.append("<tr><td>").append(label).append("</td><td>").append(value).append("</td></tr>");
    }

    private static String colored(String value, String color) {
        return "<font color=\"" + color + "\">" + value + "</font>";
    }

    private static String count(long value) {
        // Locale.ROOT always uses comma grouping, so 12345 becomes "12,345" whatever the host
        // locale.
        return String.format(Locale.ROOT, "%,d", value);
    }

    /**
     * For example, 7 correct and 3 incorrect give "70.0%", and a zero total gives a dash instead
     * of dividing by zero.
     */
    private static String accuracy(long correct, long incorrect) {
        long total = correct + incorrect;
        return total == 0 ? "—"
                : String.format(Locale.ROOT, "%.1f%%", 100.0 * correct / total);
    }

    private static String average(long total, long count) {
        // For example, a total of 10 over 4 gives "2.5", and a zero count gives a dash.
        return count == 0 ? "—" : String.format(Locale.ROOT, "%.1f", (double) total / count);
    }

    /**
     * Events without a prediction id get no key, so `read` ignores them unless they are purchases.
     * A missing session becomes "legacy", which keeps the same id from different sessions apart.
     */
    private static String predictionKey(JsonObject entry) {
        JsonElement id = entry.get("predictionId");
        return id == null || id.isJsonNull() ? null
                : string(entry, "session", "legacy") + ":" + id.getAsString();
    }

    /**
     * A non-numeric value makes `getAsLong` throw, and `read`'s per-line catch then skips the
     * whole line.
     */
    private static long number(JsonObject entry, String key, long fallback) {
        JsonElement value = entry.get(key);
        return value == null || value.isJsonNull() ? fallback : value.getAsLong();
    }

    private static Integer optionalNumber(JsonObject entry, String key) {
        JsonElement value = entry.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsInt();
    }

    private static String string(JsonObject entry, String key, String fallback) {
        JsonElement value = entry.get(key);
        return value == null || value.isJsonNull() ? fallback : value.getAsString();
    }

    /**
     * An absent or null flag counts as tracked, so a rune is disabled only by an explicit false.
     */
    private static boolean enabled(JsonObject entry, String key) {
        JsonElement value = entry.get(key);
        return value == null || value.isJsonNull() || value.getAsBoolean();
    }

    /**
     * Plain mutable counters, filled by one `read` call and then only read by `render`.
     */
    static final class Snapshot {
        long created;
        long checked;
        long correct;
        long incorrect;
        long learning;
        long searching;
        long pending;
        long cancelled;
        long recoveryChecks;
        long recoveredGood;
        long recoveredSoul;
        long recoveredAstral;
        long stockForecastCorrect;
        long stockForecastIncorrect;
        long soul;
        long astral;
        long soulError;
        long astralError;
        long soulChecks;
        long astralChecks;
        boolean readFailed;
        final List<Check> recent = new ArrayList<>();
        final Map<Integer, WorldStats> worlds = new HashMap<>();
        final Map<Integer, ModelStats> models = new HashMap<>();
    }

    /**
     * These fields hold per-version totals. `good` and `stockChecks` count only checks with a
     * known good-stock value, while `skipped` and `hops` count only checks whose skip count is
     * known.
     */
    static final class ModelStats {
        long correct;
        long incorrect;
        long good;
        long stockChecks;
        long skipped;
        long hops;
    }

    /**
     * These are per-world totals. Purchase quantities and verdict counts both land here, so a
     * world row can come from either source.
     */
    static final class WorldStats {
        long soul;
        long astral;
        long correct;
        long incorrect;
    }

    /**
     * Holds the creation-time values that a later check falls back on, with version defaulting to
     * 1 and skipped defaulting to -1.
     */
    private static final class Created {
        final String stage;
        final int version;
        final int skipped;

        Created(JsonObject entry) {
            stage = string(entry, "stage", "sample");
            version = (int) number(entry, "modelVersion", 1);
            skipped = (int) number(entry, "skipped", -1);
        }
    }

    /**
     * Holds one parsed check. The nullable wrapper fields use null to mean the value was absent or
     * not usable, which is different from false or zero.
     */
    private static final class Check {
        final long at;
        final int world;
        final String stage;
        final boolean trackSoul;
        final boolean trackAstral;
        final Integer predictedSoul;
        final Integer predictedAstral;
        final Integer actualSoul;
        final Integer actualAstral;
        final Boolean matched;
        final int version;
        final int skipped;
        final Boolean goodStock;
        final Boolean stockGoalMatched;

        Check(JsonObject entry, long at, Created created) {
            this.at = at;
            world = (int) number(entry, "world", 0);
            stage = string(entry, "stage", "sample");
            version = (int) number(entry, "modelVersion", created == null ? 1 : created.version);
            // When neither line has a skip count, the result is -1, which later excludes the check
            // from the skip average.
            skipped = (int) number(entry, "skipped", created == null ? -1 : created.skipped);
            JsonElement goodElement = entry.get("goodStock");
            String reason = string(entry, "reason", "");
            // An explicit boolean `goodStock` wins. Otherwise a reason of "good_stock" means true,
            // any other non-empty reason means false, and an empty reason leaves it null.
            goodStock = goodElement != null && goodElement.isJsonPrimitive()
                    && goodElement.getAsJsonPrimitive().isBoolean()
                    ? Boolean.valueOf(goodElement.getAsBoolean())
                    : reason.isEmpty() ? null : Boolean.valueOf("good_stock".equals(reason));
            JsonElement stockGoalElement = entry.get("stockGoalMatched");
            // Only a real JSON boolean is accepted, and strings or numbers leave the value null.
            stockGoalMatched = stockGoalElement != null && stockGoalElement.isJsonPrimitive()
                    && stockGoalElement.getAsJsonPrimitive().isBoolean()
                    ? stockGoalElement.getAsBoolean() : null;
            trackSoul = enabled(entry, "trackSoul");
            trackAstral = enabled(entry, "trackAstral");
            predictedSoul = optionalNumber(entry, "predictedSoul");
            predictedAstral = optionalNumber(entry, "predictedAstral");
            actualSoul = optionalNumber(entry, "actualSoul");
            actualAstral = optionalNumber(entry, "actualAstral");
            JsonElement matchedElement = entry.get("matched");
            // A check is numerical when at least one rune is tracked, the stage is not "sample",
            // and every tracked rune has both predicted and actual values. For example, soul
            // tracked with 10 predicted and 12 actual, and astral disabled, qualifies.
            boolean numerical = (trackSoul || trackAstral) && !"sample".equals(stage)
                    && (!trackSoul || predictedSoul != null && actualSoul != null)
                    && (!trackAstral || predictedAstral != null && actualAstral != null);
            // The logged verdict is kept only for numerical checks whose `matched` is a JSON
            // boolean. Anything else becomes null and is treated as partial or learning.
            matched = !numerical || matchedElement == null || !matchedElement.isJsonPrimitive()
                    || !matchedElement.getAsJsonPrimitive().isBoolean() ? null : matchedElement.getAsBoolean();
        }
    }
}
