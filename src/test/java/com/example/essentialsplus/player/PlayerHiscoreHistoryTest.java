/*
 * Drives PlayerHiscoreHistory through recording, comparison, tracking and pruning, using
 * hand-built hiscore results and explicit timestamps so that no clock is read. Each test starts
 * from a fresh file in a temporary folder. history() builds a history on that file and loads it,
 * so calling it twice gives a second instance that sees what the first one stored. Comparisons are
 * asked for with a range and a time, and their deltas are checked against the differences between
 * the recorded values.
 */
package com.example.essentialsplus.player;

import com.google.gson.Gson;

import java.io.File;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.runelite.client.hiscore.HiscoreResult;
import net.runelite.client.hiscore.HiscoreSkill;
import net.runelite.client.hiscore.Skill;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Hiscore history: changes across lookups, ranges longer than the history, saved tracking and expiry. */
public class PlayerHiscoreHistoryTest
{
	private static final long HOUR = 3_600_000L;
	private static final long T0 = 1_700_000_000_000L;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Overall level is 1000 plus the attack level, and overall experience is 5,000,000 plus the
	 * attack experience, so a change in attack shows the same change in the overall row.
	 */
	private static HiscoreResult hiscores(int attack, long attackXp, int sireKills)
	{
		Map<HiscoreSkill, Skill> skills = new EnumMap<>(HiscoreSkill.class);
		skills.put(HiscoreSkill.OVERALL, new Skill(1, 1000 + attack, 5_000_000L + attackXp));
		skills.put(HiscoreSkill.ATTACK, new Skill(1, attack, attackXp));
		// Boss entries carry the kill count as level and no experience.
		skills.put(HiscoreSkill.ABYSSAL_SIRE, new Skill(1, sireKills, -1));
		return new HiscoreResult("Tester", skills);
	}

	private PlayerHiscoreHistory history()
	{
		// Every call reads the same history.json, which is how the third test reloads the saved
		// state.
		PlayerHiscoreHistory history = new PlayerHiscoreHistory(new Gson(), new File(folder.getRoot(), "history.json"));
		history.load();
		return history;
	}

	@Test
	public void secondLookupShowsChangesSinceTheLastVisit()
	{
		PlayerHiscoreHistory history = history();
		history.record("Tester", hiscores(60, 273_742, 10), T0, PlayerHiscoreHistory.Range.LAST_VISIT);
		// A single snapshot gives nothing to compare against.
		Assert.assertFalse(history.comparison("Tester", PlayerHiscoreHistory.Range.LAST_VISIT, T0, 0).hasBaseline());

		// Names that differ only in case refer to the same player.
		history.record("tester", hiscores(61, 302_288, 12), T0 + HOUR, PlayerHiscoreHistory.Range.LAST_VISIT);
		PlayerHiscoreHistory.Comparison changes =
			history.comparison("TESTER", PlayerHiscoreHistory.Range.LAST_VISIT, T0 + HOUR, 0);
		Assert.assertTrue(changes.hasBaseline());
		Assert.assertEquals(T0, changes.fromTime);
		Assert.assertEquals(Long.valueOf(1), changes.levelDelta(HiscoreSkill.ATTACK));
		// 302,288 - 273,742 = 28,546.
		Assert.assertEquals(Long.valueOf(28_546), changes.experienceDelta(HiscoreSkill.ATTACK));
		// The kill count change, 12 - 10 = 2, is compared through the level field.
		Assert.assertEquals(Long.valueOf(2), changes.levelDelta(HiscoreSkill.ABYSSAL_SIRE));
		// Unranked values are not compared.
		Assert.assertNull(changes.experienceDelta(HiscoreSkill.ABYSSAL_SIRE));
	}

	@Test
	public void rangeReachingPastTheHistoryUsesTheOldestSnapshot()
	{
		PlayerHiscoreHistory history = history();
		history.record("Tester", hiscores(60, 273_742, 10), T0, PlayerHiscoreHistory.Range.LAST_VISIT);
		history.record("Tester", hiscores(61, 302_288, 10), T0 + HOUR, PlayerHiscoreHistory.Range.LAST_VISIT);
		history.record("Tester", hiscores(62, 333_804, 10), T0 + 2 * HOUR, PlayerHiscoreHistory.Range.LAST_VISIT);

		PlayerHiscoreHistory.Comparison daily =
			history.comparison("Tester", PlayerHiscoreHistory.Range.DAILY, T0 + 2 * HOUR, 0);
		// A daily range is longer than the two hours of history, so it falls back to the oldest
		// snapshot at T0 and marks that with this flag.
		Assert.assertTrue(daily.maximumAvailable);
		Assert.assertEquals(2 * HOUR, daily.availableDuration);
		// 62 - 60.
		Assert.assertEquals(Long.valueOf(2), daily.levelDelta(HiscoreSkill.ATTACK));

		PlayerHiscoreHistory.Comparison hourly =
			history.comparison("Tester", PlayerHiscoreHistory.Range.HOURLY, T0 + 2 * HOUR, 0);
		Assert.assertFalse(hourly.maximumAvailable);
		// An hourly range fits inside the history, so the baseline is the snapshot exactly one
		// hour back and the level change is 62 - 61.
		Assert.assertEquals(T0 + HOUR, hourly.fromTime);
		Assert.assertEquals(Long.valueOf(1), hourly.levelDelta(HiscoreSkill.ATTACK));
	}

	@Test
	public void trackedPlayersAreSavedAndOutliveExpiry()
	{
		PlayerHiscoreHistory history = history();
		// Tracking is set before any record. The visitor is only recorded and viewed.
		history.setTracked("Tester", true, T0);
		history.record("Tester", hiscores(60, 273_742, 10), T0, PlayerHiscoreHistory.Range.LAST_VISIT);
		history.record("Tester", hiscores(61, 302_288, 10), T0 + HOUR, PlayerHiscoreHistory.Range.LAST_VISIT);
		history.record("Visitor", hiscores(1, 0, 0), T0, PlayerHiscoreHistory.Range.LAST_VISIT);
		history.record("Visitor", hiscores(2, 83, 0), T0 + HOUR, PlayerHiscoreHistory.Range.LAST_VISIT);
		history.viewed("Visitor", T0 + HOUR);

		// A second instance over the same file, with no save call in between, sees the tracked
		// flag and both players' snapshots.
		PlayerHiscoreHistory reloaded = history();
		List<PlayerHiscoreHistory.TrackedPlayer> tracked =
			reloaded.trackedPlayers(PlayerHiscoreHistory.Range.LAST_VISIT, T0 + HOUR, 0);
		// Only the tracked player is listed.
		Assert.assertEquals(1, tracked.size());
		Assert.assertEquals("Tester", tracked.get(0).name);
		// Overall level 1000 + 61.
		Assert.assertEquals(1061L, tracked.get(0).totalLevel);
		Assert.assertEquals(T0 + HOUR, tracked.get(0).lastFetchedAt);
		Assert.assertEquals(Long.valueOf(1), tracked.get(0).changes.levelDelta(HiscoreSkill.OVERALL));

		Assert.assertTrue(reloaded.comparison("Visitor", PlayerHiscoreHistory.Range.ALL_TIME, T0, 0).hasBaseline());
		// Thirty-one days after the first snapshot, the untracked visitor's history is dropped
		// while the tracked player's history stays.
		reloaded.pruneExpired(T0 + 31 * 24 * HOUR);
		Assert.assertTrue(reloaded.isTracked("Tester"));
		Assert.assertTrue(reloaded.comparison("Tester", PlayerHiscoreHistory.Range.LAST_VISIT, T0, 0).hasBaseline());
		Assert.assertFalse(reloaded.comparison("Visitor", PlayerHiscoreHistory.Range.ALL_TIME, T0, 0).hasBaseline());
		// Toggling a player who is tracked returns false.
		Assert.assertFalse(reloaded.toggleTracking("Tester", T0));
	}
}
