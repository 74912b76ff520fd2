package com.example.essentialsplus;

import com.example.essentialsplus.player.PlayerEquipmentFeature;
import com.example.essentialsplus.player.PlayerHiscoreHistory;
import com.example.essentialsplus.player.PlayerProgressData;
import com.example.essentialsplus.ui.TimeFilter;
import com.example.essentialsplus.wiki.WikiWindow;
import com.example.essentialsplus.wiki.WikiWindows;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.game.chatbox.ChatboxPanelManager;
import net.runelite.client.hiscore.HiscoreResult;
import net.runelite.client.hiscore.HiscoreSkill;
import net.runelite.client.hiscore.HiscoreSkillType;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.util.Text;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PluginDescriptor(
        name = "Essentials Plus",
        description = "Modern plugin suite and overview for wealth, net worth, bank, GE limits, and more",
        tags = {"essentials", "plus", "wiki", "wealth", "net worth", "bank", "gp", "graph", "coffer", "value", "history", "analysis"}
)
public class EssentialsPlusPlugin extends Plugin
{
    private static final Logger log = LoggerFactory.getLogger(EssentialsPlusPlugin.class);
    @Inject
    private Client client;
    @Inject
    private ClientThread clientThread;

    @Inject
    private ChatboxPanelManager chatboxPanelManager;

    @Inject
    private PlayerEquipmentFeature playerEquipmentFeature;
    @Inject
    private PlayerHiscoreHistory playerHiscoreHistory;

    private volatile ExecutorService wikiExecutor;

    private volatile WikiWindows wikiWindows;

    // Access-ordered so the least recently used entry is evicted first
    private final Map<String, PlayerProfileView> playerProfileViews =
            Collections.synchronizedMap(new LinkedHashMap<>(16, 0.75f, true));
    private final Map<String, PlayerProgressData> playerProgressCache =
            Collections.synchronizedMap(new LinkedHashMap<>(16, 0.75f, true));
    private TimeFilter timeFilter;
    private final AtomicBoolean trackedPlayerRefreshRunning = new AtomicBoolean();
    private volatile long lastTrackedPlayerRefreshAt;
    private static final DateTimeFormatter PLAYER_FETCHED_AT;

    private static final class PlayerProfileView
    {
        final PlayerEquipmentFeature.Snapshot snapshot;
        final HiscoreResult hiscores;
        final boolean failed;
        final long fetchedAt;
        final PlayerProgressData progress;

        PlayerProfileView(PlayerEquipmentFeature.Snapshot snapshot, HiscoreResult hiscores,
                          boolean failed, long fetchedAt, PlayerProgressData progress)
        {
            this.snapshot = snapshot;
            this.hiscores = hiscores;
            this.failed = failed;
            this.fetchedAt = fetchedAt;
            this.progress = progress;
        }
    }

    // When trackOnDone is set, the entered name is saved as tracked before its profile loads. A
    // blank entry, or one containing only tags, does nothing.
    private void promptPlayerSearch(WikiWindow window, String currentName, boolean trackOnDone)
    {
        if (window == null || chatboxPanelManager == null || playerEquipmentFeature == null)
        {
            return;
        }

        chatboxPanelManager.openTextInput("Enter any player name")
                .value(currentName == null ? "" : currentName)
                .onDone((String name) -> clientThread.invoke(() ->
                {
                    String query = name == null ? "" : Text.removeTags(name).trim();
                    if (query.isEmpty())
                    {
                        return;
                    }

                    if (trackOnDone)
                    {
                        playerHiscoreHistory.setTracked(query, true, System.currentTimeMillis());
                    }

                    // A player in view is captured directly from the scene; otherwise only a
                    // hiscore-based target is built from the name.
                    Player visiblePlayer = findVisiblePlayer(query);
                    PlayerEquipmentFeature.Snapshot snapshot =
                            visiblePlayer == null
                                    ? playerEquipmentFeature.captureHiscoreTarget(query)
                                    : playerEquipmentFeature.capture(visiblePlayer);
                    loadPlayerEquipment(snapshot, window);
                }))
                .build();
    }

    private Player findVisiblePlayer(String name)
    {
        // Names are compared with tags stripped, whitespace trimmed and case ignored, and the
        // first match wins. Null entries and players without a name are skipped.
        for (Player player : client.getPlayers())
        {
            if (player == null || player.getName() == null)
            {
                continue;
            }

            if (Text.removeTags(player.getName()).trim().equalsIgnoreCase(name))
            {
                return player;
            }
        }
        return null;
    }

    private void selectPlayerRange(WikiWindow window, PlayerHiscoreHistory.Range range)
    {
        WikiWindows windows = wikiWindows;
        if (window == null || windows == null
                || playerEquipmentFeature == null || playerHiscoreHistory == null)
        {
            return;
        }

        String playerName = window.playerSearchName();
        PlayerProfileView view = playerProfileViews.get(playerHistoryKey(playerName));
        // A null range means the global time filter's range is used. The visit is recorded before
        // the comparison is built, and both use the same timestamp.
        PlayerHiscoreHistory.Range selectedRange = range == null
                ? PlayerHiscoreHistory.Range.fromTimeRange(timeFilter.getRange())
                : range;
        long visitedAt = System.currentTimeMillis();
        playerHiscoreHistory.viewed(playerName, visitedAt);

        // Without a cached profile, a full load is started on the client thread in place of a
        // redraw from cache.
        if (view == null)
        {
            clientThread.invoke(() ->
            {
                Player visible = findVisiblePlayer(playerName);
                PlayerEquipmentFeature.Snapshot snapshot =
                        visible == null
                                ? playerEquipmentFeature.captureHiscoreTarget(playerName)
                                : playerEquipmentFeature.capture(visible);
                loadPlayerEquipment(snapshot, window);
            });
            return;
        }

        PlayerHiscoreHistory.Comparison comparison =
                playerHiscoreHistory.comparison(playerName, selectedRange, visitedAt, timeFilter.getSessionStart());
        String key = "player-equipment:" + playerHistoryKey(playerName);
        windows.updateContent(key, "Stats: " + view.snapshot.name,
                playerEquipmentFeature.render(view.snapshot, view.hiscores, false,
                        view.failed, view.fetchedAt, comparison, selectedRange,
                        window.playerHaPrices(), view.progress,
                        playerProgressView(view.snapshot.name)),
                view.snapshot.images);
    }

    private PlayerEquipmentFeature.ProgressViewState playerProgressView(String playerName)
    {
        String key = playerHistoryKey(playerName);
        // The lock is taken on the map itself, so concurrent callers get the same view state
        // object for a player instead of each creating their own.
        synchronized (playerProgressViewStates)
        {
            return playerProgressViewStates.computeIfAbsent(key,
                    ignored -> new PlayerEquipmentFeature.ProgressViewState());
        }
    }

    private void handlePlayerProgressAction(WikiWindow window, String action)
    {
        if (window == null || playerEquipmentFeature == null || playerHiscoreHistory == null
                || timeFilter == null)
        {
            return;
        }
        String playerName = window.playerSearchName();
        if (playerName == null || playerName.trim().isEmpty())
        {
            return;
        }

        // The action changes the stored view state even when no profile is cached, so it still
        // applies once the profile is shown.
        PlayerEquipmentFeature.ProgressViewState progressView = playerProgressView(playerName);
        progressView.applyAction(action);

        PlayerProfileView view = playerProfileViews.get(playerHistoryKey(playerName));
        WikiWindows windows = wikiWindows;
        if (view == null || windows == null)
        {
            return;
        }

        PlayerHiscoreHistory.Range statsRange = window.playerStatsRange();
        PlayerHiscoreHistory.Comparison comparison =
                playerHiscoreHistory.comparison(playerName, statsRange, System.currentTimeMillis(),
                        timeFilter.getSessionStart());
        String key = "player-equipment:" + playerHistoryKey(playerName);
        windows.updateContent(window, key, "Stats: " + view.snapshot.name,
                playerEquipmentFeature.render(view.snapshot, view.hiscores, false,
                        view.failed, view.fetchedAt, comparison, statsRange,
                        window.playerHaPrices(), view.progress, progressView),
                view.snapshot.images);
    }

    private void syncPlayerStatsTimeRange()
    {
        WikiWindows windows = wikiWindows;
        TimeFilter filter = timeFilter;
        if (windows == null || filter == null)
        {
            return;
        }

        windows.setPlayerStatsRange(PlayerHiscoreHistory.Range.fromTimeRange(filter.getRange()));
        windows.updateContent("tracked-players", "Tracked players",
                renderTrackedPlayers(), Collections.emptyMap());
    }

    private void togglePlayerTracking(WikiWindow window, String playerName)
    {
        if (window == null || playerHiscoreHistory == null)
        {
            return;
        }

        // A blank name opens the search prompt in track mode instead of toggling the tracking of
        // an empty name.
        if (playerName == null || playerName.trim().isEmpty())
        {
            promptPlayerSearch(window, "", true);
            return;
        }

        boolean tracked = playerHiscoreHistory.toggleTracking(playerName, System.currentTimeMillis());
        WikiWindows windows = wikiWindows;
        if (windows != null)
        {
            windows.setPlayerTracked("player-equipment:" + playerHistoryKey(playerName), tracked);
        }
        // Only starting to track a player forces an immediate refresh, bypassing the 10-second
        // window; stopping just updates the window flag.
        if (tracked)
        {
            refreshTrackedPlayers(true);
        }
    }

    private void showTrackedPlayers(WikiWindow window)
    {
        WikiWindows windows = wikiWindows;
        if (window == null || windows == null)
        {
            return;
        }
        windows.updateContent(window, "tracked-players", "Tracked players",
                renderTrackedPlayers(), Collections.emptyMap());
    }

    private void openTrackedPlayer(WikiWindow window, String playerName)
    {
        if (window == null || playerName == null || playerName.trim().isEmpty())
        {
            return;
        }
        clientThread.invoke(() ->
        {
            Player visible = findVisiblePlayer(playerName);
            PlayerEquipmentFeature.Snapshot snapshot =
                    visible == null
                            ? playerEquipmentFeature.captureHiscoreTarget(playerName)
                            : playerEquipmentFeature.capture(visible);
            loadPlayerEquipment(snapshot, window);
        });
    }

    private void untrackPlayer(WikiWindow window, String playerName)
    {
        // The toggle is used only when the player is currently tracked, so this call can never
        // turn tracking on.
        if (playerHiscoreHistory.isTracked(playerName))
        {
            playerHiscoreHistory.toggleTracking(playerName, System.currentTimeMillis());
        }
        showTrackedPlayers(window);
    }

    private String renderTrackedPlayers()
    {
        long now = System.currentTimeMillis();
        PlayerHiscoreHistory.Range range = PlayerHiscoreHistory.Range.fromTimeRange(timeFilter.getRange());
        List<PlayerHiscoreHistory.TrackedPlayer> players =
                new ArrayList<>(playerHiscoreHistory.trackedPlayers(range, now, timeFilter.getSessionStart()));
        Player local = client.getLocalPlayer();
        // With no local player the key is built from null, so the comparison below still has a
        // value to match against.
        String localPlayer = playerHistoryKey(local == null ? null : local.getName());
        // Local player first, then the rest by name
        players.sort(Comparator
                .comparing((PlayerHiscoreHistory.TrackedPlayer player) ->
                        !playerHistoryKey(player.name).equals(localPlayer))
                .thenComparing(player -> player.name, String.CASE_INSENSITIVE_ORDER));

        StringBuilder html = new StringBuilder()
                .append("<h2>Tracked players</h2>")
                .append("<p>Changes use ").append(playerHtml(range.label))
                .append(". Hiscores refresh on login, world changes and hourly; ")
                .append("tracked players stay saved until removed.</p>");
        if (players.isEmpty())
        {
            return html.append("<p>No players tracked yet. Open a profile and select Track player.</p>")
                    .toString();
        }
        html.append("<table cellpadding=\"3\" cellspacing=\"2\">")
                .append("<tr><th>Player / stats</th><th>Changes (")
                .append(playerHtml(range.label))
                .append(")</th><th>Last fetched</th><th>Action</th></tr>");
        for (PlayerHiscoreHistory.TrackedPlayer player : players)
        {
            // URLEncoder encodes spaces as "+", form style; they are turned into "%20" so the name
            // inside the custom link is percent-encoded throughout.
            String encoded = URLEncoder.encode(player.name, StandardCharsets.UTF_8).replace("+", "%20");
            html.append("<tr><td valign=\"top\">")
                    .append("<a href=\"").append("essentialsplus-player:").append(encoded).append("\">")
                    .append(playerHtml(player.name)).append("</a>")
                    .append("<br><font color=\"#C8BEAA\">");
            // Negative totals stand for "unknown". Only when both the level and the XP are unknown
            // does the row say there are no stats; otherwise each missing part is shown as a dash.
            if (player.totalLevel < 0L && player.totalXp < 0L)
            {
                html.append("No stats yet");
            }
            else
            {
                html.append("Lvl ").append(player.totalLevel >= 0L ? formatPlayerNumber(player.totalLevel) : "—")
                        .append(" · XP ")
                        .append(player.totalXp >= 0L ? compactPlayerNumber(player.totalXp) : "—");
            }
            html.append("</font>&nbsp;&nbsp;&nbsp;</td><td valign=\"top\">")
                    .append(trackedPlayerChanges(player.changes))
                    .append("&nbsp;&nbsp;&nbsp;</td><td valign=\"top\">")
                    .append(player.lastFetchedAt <= 0L
                            ? "Not fetched yet"
                            : PLAYER_FETCHED_AT.format(Instant.ofEpochMilli(player.lastFetchedAt))
                                    .replace(" ", "&nbsp;"))
                    .append("&nbsp;&nbsp;&nbsp;</td><td valign=\"top\">")
                    .append("<a href=\"").append("essentialsplus-untrack:").append(encoded).append("\">Remove</a>")
                    .append("</td></tr>");
        }
        return html.append("</table>").toString();
    }

    private static String trackedPlayerChanges(PlayerHiscoreHistory.Comparison comparison)
    {
        if (comparison == null || !comparison.hasBaseline())
        {
            return "<font color=\"#C8BEAA\">Waiting for history</font>";
        }
        StringBuilder changes = new StringBuilder();
        if (comparison.maximumAvailable)
        {
            changes.append("<font color=\"#C8BEAA\">max ")
                    .append(compactHistoryDuration(comparison.availableDuration))
                    .append(": </font>");
        }
        List<String> values = new ArrayList<>();
        Long xpDelta = comparison.experienceDelta(HiscoreSkill.OVERALL);
        if (xpDelta != null && xpDelta != 0L)
        {
            values.add(trackedDelta(xpDelta, " XP"));
        }

        Long overallLevelDelta = comparison.levelDelta(HiscoreSkill.OVERALL);
        // The overall level change is preferred; if the comparison has none, it falls back to
        // adding up the level changes of each individual skill.
        Long totalLevelDelta = overallLevelDelta != null
                ? overallLevelDelta
                : trackedSkillLevelDelta(comparison);
        if (totalLevelDelta != null && totalLevelDelta != 0L)
        {
            values.add(trackedDelta(totalLevelDelta, " levels"));
        }

        long bossDelta = trackedBossKillDelta(comparison);
        if (bossDelta != 0L)
        {
            values.add(trackedDelta(bossDelta, " boss KC"));
        }

        changes.append(values.isEmpty() ? "<font color=\"#C8BEAA\">No change</font>" : String.join(" · ", values));
        return changes.toString();
    }

    // Sums level changes only for keys that name a known skill-type HiscoreSkill other than
    // OVERALL. Keys that do not name an enum constant are skipped. Returns null, not 0, when no
    // such skill is present, so the caller can tell "no data" apart from "no change".
    private static Long trackedSkillLevelDelta(PlayerHiscoreHistory.Comparison comparison)
    {
        long total = 0L;
        boolean found = false;
        for (Map.Entry<String, Long> entry : comparison.levelDeltas.entrySet())
        {
            try
            {
                HiscoreSkill skill = HiscoreSkill.valueOf(entry.getKey());
                if (skill != HiscoreSkill.OVERALL && skill.getType() == HiscoreSkillType.SKILL)
                {
                    total += entry.getValue();
                    found = true;
                }
            }
            catch (IllegalArgumentException ignored)
            {
            }
        }
        return found ? total : null;
    }

    // Bosses' kill-count changes are stored in the same levelDeltas map. They are picked out by
    // skill type, and unknown keys are ignored. An empty or unmatched map gives 0, which the
    // caller shows as no boss change.
    private static long trackedBossKillDelta(PlayerHiscoreHistory.Comparison comparison)
    {
        long total = 0L;
        for (Map.Entry<String, Long> entry : comparison.levelDeltas.entrySet())
        {
            try
            {
                if (HiscoreSkill.valueOf(entry.getKey()).getType() == HiscoreSkillType.BOSS)
                {
                    total += entry.getValue();
                }
            }
            catch (IllegalArgumentException ignored)
            {
            }
        }
        return total;
    }

    private static String trackedDelta(long value, String suffix)
    {
        // A zero value never reaches here from the callers, because they only add non-zero deltas,
        // so only the sign picks the color.
        String color = value > 0 ? "#55D16C" : "#FF7070";
        return "<font color=\"" + color + "\">" + signedCompactPlayerNumber(value) + suffix + "</font>";
    }

    private static String compactHistoryDuration(long millis)
    {
        // Rounds to whole minutes with a floor of 1, then moves up to hours, days and weeks. For
        // example, 90 minutes becomes "2H" because 1.5 rounds up, 36 hours becomes "2D", and 20
        // days becomes "3W".
        long minutes = Math.max(1L, Math.round(millis / 60_000.0));
        if (minutes < 60)
        {
            return minutes + "m";
        }
        long hours = Math.round(minutes / 60.0);
        if (hours < 24)
        {
            return hours + "H";
        }
        long days = Math.round(hours / 24.0);
        if (days < 14)
        {
            return days + "D";
        }
        return Math.round(days / 7.0) + "W";
    }

    // Escapes the characters that would break the HTML text or a quoted attribute. The ampersand
    // is replaced first so the entities added afterwards are not escaped again. A null value is
    // not accepted.
    private static String playerHtml(String value)
    {
        return value.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    private void refreshTrackedPlayers()
    {
        refreshTrackedPlayers(false);
    }

    private void refreshTrackedPlayers(boolean force)
    {
        long now = System.currentTimeMillis();
        // A non-forced refresh is skipped if one started less than 10 seconds ago; forced calls
        // bypass that window. Either way the compare-and-set lets only one refresh run at a time,
        // and a concurrent caller just returns rather than waiting.
        if ((!force && now - lastTrackedPlayerRefreshAt < 10_000L)
                || !trackedPlayerRefreshRunning.compareAndSet(false, true))
        {
            return;
        }
        // The timestamp is taken before the lookup work is queued, so the 10-second window counts
        // from when a refresh was started, not from when it finished.
        lastTrackedPlayerRefreshAt = now;
        WikiWindows windows = wikiWindows;
        ExecutorService executor = wikiExecutor;
        List<PlayerHiscoreHistory.TrackedPlayer> players = playerHiscoreHistory.trackedPlayers();
        if (windows == null || executor == null || players.isEmpty())
        {
            // Every early exit after the flag was claimed must clear it, or no later refresh could
            // ever start.
            trackedPlayerRefreshRunning.set(false);
            return;
        }
        try
        {
            executor.execute(() ->
            {
                try
                {
                    for (PlayerHiscoreHistory.TrackedPlayer tracked : players)
                    {
                        // The player list was read before the task was queued, so a player removed
                        // since then is skipped instead of being fetched again.
                        if (!playerHiscoreHistory.isTracked(tracked.name))
                        {
                            continue;
                        }
                        try
                        {
                            HiscoreResult hiscores = playerEquipmentFeature.lookupHiscores(tracked.name);
                            if (hiscores == null)
                            {
                                continue;
                            }
                            long fetchedAt = System.currentTimeMillis();
                            // Each successful lookup is recorded as history even when no profile
                            // for that player is open; only players with a cached profile also get
                            // their open window redrawn.
                            playerHiscoreHistory.record(tracked.name, hiscores, fetchedAt,
                                    PlayerHiscoreHistory.Range.LAST_VISIT);
                            PlayerProfileView view =
                                    playerProfileViews.get(playerHistoryKey(tracked.name));
                            if (view != null)
                            {
                                // A fresh view is built from the new hiscores while keeping the
                                // earlier equipment snapshot and progress data; the failed flag is
                                // cleared because this lookup succeeded.
                                PlayerProfileView updated = new PlayerProfileView(
                                        view.snapshot, hiscores, false, fetchedAt,
                                        view.progress);
                                rememberPlayerProfile(tracked.name, updated);
                                String key = "player-equipment:" + playerHistoryKey(tracked.name);
                                PlayerHiscoreHistory.Range range = windows.playerStatsRange(key);
                                PlayerHiscoreHistory.Comparison comparison =
                                        playerHiscoreHistory.comparison(tracked.name, range, fetchedAt,
                                                timeFilter.getSessionStart());
                                windows.updateContent(key, "Stats: " + updated.snapshot.name,
                                        playerEquipmentFeature.render(updated.snapshot, hiscores, false,
                                                false, fetchedAt, comparison, range,
                                                windows.playerHaPrices(key), updated.progress,
                                                playerProgressView(updated.snapshot.name)),
                                        updated.snapshot.images);
                            }
                        }
                        catch (Exception e)
                        {
                            log.debug("tracked player hiscores lookup for {} failed: {}",
                                    tracked.name, e.getMessage());
                        }
                    }
                    windows.updateContent("tracked-players", "Tracked players",
                            renderTrackedPlayers(), Collections.emptyMap());
                }
                finally
                {
                    // Cleared in finally so an exception anywhere in the task still releases the
                    // single-refresh guard.
                    trackedPlayerRefreshRunning.set(false);
                }
            });
        }
        catch (RuntimeException rejected)
        {
            trackedPlayerRefreshRunning.set(false);
            log.debug("could not queue tracked player refresh: {}", rejected.getMessage());
        }
    }

    private void rememberPlayerProfile(String playerName, PlayerProfileView view)
    {
        synchronized (playerProfileViews)
        {
            playerProfileViews.put(playerHistoryKey(playerName), view);
            // The cap of 64 profiles is checked in a loop after every put, so the map never holds
            // more than 64 entries once this method returns, even if it was somehow over the cap
            // before.
            while (playerProfileViews.size() > 64)
            {
                // Both caches are access-ordered, so the first key in iteration order is the least
                // recently used one; removing it through the key-set iterator evicts that entry.
                // The whole put-and-trim runs under the map's own lock, because iterating a
                // synchronizedMap's view outside that lock is not guarded by the wrapper.
                Iterator<String> oldest = playerProfileViews.keySet().iterator();
                oldest.next();
                oldest.remove();
            }
        }
    }

    private PlayerProgressData cachedPlayerProgress(String playerName)
    {
        String key = playerHistoryKey(playerName);
        PlayerProgressData data = playerProgressCache.get(key);
        // Stale entries are dropped as soon as they are read, so a caller gets either fresh data
        // or null.
        if (data != null && data.isFresh(System.currentTimeMillis()))
        {
            return data;
        }
        if (data != null)
        {
            playerProgressCache.remove(key);
        }
        return null;
    }

    private void rememberPlayerProgress(String playerName, PlayerProgressData data)
    {
        // A null result is ignored, so it never replaces an entry already in the cache.
        if (data == null)
        {
            return;
        }
        synchronized (playerProgressCache)
        {
            playerProgressCache.put(playerHistoryKey(playerName), data);
            while (playerProgressCache.size() > 64)
            {
                // Same least-recently-used eviction as the profile cache: the first key of an
                // access-ordered map is the oldest, and the loop keeps at most 64 progress
                // entries.
                Iterator<String> oldest = playerProgressCache.keySet().iterator();
                oldest.next();
                oldest.remove();
            }
        }
    }

}
