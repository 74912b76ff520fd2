package com.example.essentialsplus.player;

import com.example.essentialsplus.WealthStore;
import com.example.essentialsplus.ui.TimeRange;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.client.hiscore.HiscoreResult;
import net.runelite.client.hiscore.HiscoreSkill;
import net.runelite.client.hiscore.Skill;
import net.runelite.client.util.Text;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hiscore snapshots per player, kept in one JSON file in the plug-in's {@code hiscores} folder. Lookups are
 * recorded as snapshots; a comparison takes the latest snapshot against the one that stood at the
 * start of a range (or at the previous visit). Tracked players are kept until removed; other
 * players expire some time after they were last seen.
 */
@Singleton
public class PlayerHiscoreHistory
{
	private static final Logger log = LoggerFactory.getLogger(PlayerHiscoreHistory.class);
	public static final File DIR = new File(WealthStore.DIR, "hiscores");

	private static final long HOUR_MILLIS = 3_600_000L;
	private static final long DAY_MILLIS = 24L * HOUR_MILLIS;
	/** How long history of untracked players, and old snapshots of anyone, are kept. */
	private static final long RETENTION_MILLIS = 30L * DAY_MILLIS;

	private final Gson gson;
	private final File file;
	/**
	 * Keyed by the normalised name from key(); insertion order sets the order of the saved file
	 * and of trackedPlayers.
	 */
	private final Map<String, Entry> players = new LinkedHashMap<>();

	@Inject
	PlayerHiscoreHistory(Gson gson)
	{
		this(gson, new File(DIR, "player-hiscores.json"));
	}

	PlayerHiscoreHistory(Gson gson, File file)
	{
		this.gson = gson;
		this.file = file;
	}

	/** The period a comparison covers. */
	public static final class Range
	{
		/**
		 * Ranges are told apart by identity, not by millis: SESSION and ALL_TIME both carry -1.
		 */
		public static final Range LAST_VISIT = new Range("LAST_VISIT", "Last visit", 0L);
		public static final Range SESSION = new Range("SESSION", "This session", -1L);
		public static final Range HOURLY = new Range("HOURLY", "Last hour", HOUR_MILLIS);
		public static final Range DAILY = new Range("DAILY", "Last 24 hours", DAY_MILLIS);
		public static final Range WEEKLY = new Range("WEEKLY", "Last 7 days", 7L * DAY_MILLIS);
		public static final Range MONTHLY = new Range("MONTHLY", "Last 30 days", 30L * DAY_MILLIS);
		public static final Range ALL_TIME = new Range("ALL_TIME", "All time", -1L);

		/**
		 * Rolling ranges that fromTimeRange hands out as shared instances when the length matches.
		 */
		private static final Range[] FIXED = {HOURLY, DAILY, WEEKLY, MONTHLY};

		public final String name;
		public final String label;
		/** Length of a rolling range; 0 for the last visit, -1 for session and all time. */
		public final long millis;

		private Range(String name, String label, long millis)
		{
			this.name = name;
			this.label = label;
			this.millis = millis;
		}

		public boolean isLastVisit()
		{
			return this == LAST_VISIT;
		}

		public boolean isSession()
		{
			return this == SESSION;
		}

		/** The range matching the panel's time filter; "Now" compares with the last visit. */
		public static Range fromTimeRange(TimeRange range)
		{
			if (range == null)
			{
				// A null filter means the last day here, whereas comparison treats a null range as
				// the last visit.
				return DAILY;
			}
			if (range.isCurrent())
			{
				return LAST_VISIT;
			}
			if (range.isSession())
			{
				return SESSION;
			}
			// Any zero or negative length falls back to all time.
			if (range.isAll() || range.getMillis() <= 0)
			{
				return ALL_TIME;
			}
			for (Range fixed : FIXED)
			{
				if (fixed.millis == range.getMillis())
				{
					return fixed;
				}
			}
			// A length not in FIXED gets a new instance on every call, so it never equals a
			// constant.
			return new Range(range.name(), "Last " + range.getLabel(), range.getMillis());
		}

		@Override
		public String toString()
		{
			return label;
		}
	}

	/** Changes between a baseline snapshot and the latest one. */
	public static final class Comparison
	{
		public final Range range;
		/** When the baseline snapshot was taken; 0 without a baseline. */
		public final long fromTime;
		/** True when history does not reach back as far as the range, so the oldest snapshot is used. */
		public final boolean maximumAvailable;
		/** How far back the used history reaches when maximumAvailable is set. */
		public final long availableDuration;
		/** Level (or kill count) changes keyed by HiscoreSkill name. */
		public final Map<String, Long> levelDeltas;
		/** Experience changes keyed by HiscoreSkill name. */
		public final Map<String, Long> experienceDeltas;
		private final boolean baseline;

		private Comparison(Range range, Snapshot from, Snapshot to, boolean maximumAvailable, long now)
		{
			this.range = range;
			// The same snapshot on both sides counts as no baseline, which leaves both delta maps
			// empty.
			this.baseline = from != null && to != null && from != to;
			this.fromTime = baseline ? from.time : 0L;
			this.maximumAvailable = baseline && maximumAvailable;
			// With the oldest snapshot taken three days ago, this is three days in milliseconds.
			this.availableDuration = this.maximumAvailable ? Math.max(0L, now - from.time) : 0L;
			Map<String, Long> levels = new LinkedHashMap<>();
			Map<String, Long> experience = new LinkedHashMap<>();
			if (baseline)
			{
				delta(from.levels, to.levels, levels);
				delta(from.experience, to.experience, experience);
			}
			this.levelDeltas = Collections.unmodifiableMap(levels);
			this.experienceDeltas = Collections.unmodifiableMap(experience);
		}

		private static void delta(Map<String, Long> from, Map<String, Long> to, Map<String, Long> out)
		{
			// Only entries known on both sides compare; a skill that was unranked has no delta.
			for (Map.Entry<String, Long> value : to.entrySet())
			{
				Long before = from.get(value.getKey());
				if (before != null)
				{
					out.put(value.getKey(), value.getValue() - before);
				}
			}
		}

		public boolean hasBaseline()
		{
			return baseline;
		}

		public Long levelDelta(HiscoreSkill skill)
		{
			return skill == null ? null : levelDeltas.get(skill.name());
		}

		public Long experienceDelta(HiscoreSkill skill)
		{
			return skill == null ? null : experienceDeltas.get(skill.name());
		}
	}

	/** A tracked player's latest totals and its changes over a range. */
	public static final class TrackedPlayer
	{
		public final String name;
		/** Total level from the latest snapshot, -1 when unknown. */
		public final long totalLevel;
		/** Total experience from the latest snapshot, -1 when unknown. */
		public final long totalXp;
		/** Changes over the requested range; null when no range was asked for. */
		public final Comparison changes;
		public final long lastFetchedAt;

		private TrackedPlayer(String name, long totalLevel, long totalXp, Comparison changes, long lastFetchedAt)
		{
			this.name = name;
			this.totalLevel = totalLevel;
			this.totalXp = totalXp;
			this.changes = changes;
			this.lastFetchedAt = lastFetchedAt;
		}
	}

	private static final class Snapshot
	{
		long time;
		Map<String, Long> levels = new LinkedHashMap<>();
		Map<String, Long> experience = new LinkedHashMap<>();

		boolean sameValues(Snapshot other)
		{
			return other != null && levels.equals(other.levels) && experience.equals(other.experience);
		}
	}

	private static final class Entry
	{
		String name;
		boolean tracked;
		long trackedSince;
		long lastViewedAt;
		long lastFetchedAt;
		/** The latest snapshot as it stood before the most recent visit's lookup. */
		Snapshot lastVisit;
		List<Snapshot> snapshots = new ArrayList<>();

		Snapshot latest()
		{
			return snapshots.isEmpty() ? null : snapshots.get(snapshots.size() - 1);
		}

		long lastSeen()
		{
			// All three timestamps default to 0, so an entry that has only been tracked counts as
			// seen since trackedSince.
			return Math.max(trackedSince, Math.max(lastViewedAt, lastFetchedAt));
		}
	}

	private static final class Store
	{
		List<Entry> players = new ArrayList<>();
	}

	private static String key(String name)
	{
		return name == null ? "" : Text.removeTags(name).replace('\u00A0', ' ').trim().toLowerCase(Locale.ROOT);
	}

	private Entry entry(String name)
	{
		String key = key(name);
		Entry entry = players.get(key);
		if (entry == null)
		{
			entry = new Entry();
			players.put(key, entry);
		}
		// The latest spelling given is the one shown.
		entry.name = Text.removeTags(name).replace('\u00A0', ' ').trim();
		return entry;
	}

	public synchronized void load()
	{
		// Cleared first, so a missing or unreadable file leaves the history empty rather than
		// stale.
		players.clear();
		if (!file.isFile())
		{
			return;
		}
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8))
		{
			Store store = gson.fromJson(reader, Store.class);
			if (store != null && store.players != null)
			{
				for (Entry entry : store.players)
				{
					if (entry != null && entry.name != null)
					{
						// An explicit null in the file would leave the list null, and latest() and
						// record() would then throw.
						if (entry.snapshots == null)
						{
							entry.snapshots = new ArrayList<>();
						}
						// Two stored names that normalise alike collapse into one entry; the later
						// one in the file wins.
						players.put(key(entry.name), entry);
					}
				}
			}
		}
		catch (IOException | RuntimeException e)
		{
			log.warn("could not read player hiscore history {}", file, e);
		}
	}

	private void save()
	{
		Store store = new Store();
		store.players.addAll(players.values());
		try
		{
			Files.createDirectories(file.getParentFile().toPath());
			// Writes to a temporary file and moves it over the old one, so a failed write never
			// leaves a half-written history.
			File tmp = new File(file.getPath() + ".tmp");
			try (Writer writer = Files.newBufferedWriter(tmp.toPath(), StandardCharsets.UTF_8))
			{
				gson.toJson(store, writer);
			}
			// On a file system without atomic moves this throws, and the save is only logged.
			Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		}
		catch (IOException | RuntimeException e)
		{
			log.warn("could not write player hiscore history {}", file, e);
		}
	}

	/**
	 * Drops untracked players not seen within the retention period, and snapshots older than it,
	 * keeping the first snapshot and the last one before the cutoff so ranges still have a start.
	 */
	public synchronized void pruneExpired(long now)
	{
		long cutoff = now - RETENTION_MILLIS;
		// Tracked players never expire, however long ago they were seen.
		boolean changed = players.values().removeIf(entry -> !entry.tracked && entry.lastSeen() < cutoff);
		for (Entry entry : players.values())
		{
			List<Snapshot> snapshots = entry.snapshots;
			int lastBeforeCutoff = -1;
			// Relies on snapshots being in time order; the scan stops at the first one at or after
			// the cutoff.
			for (int i = 0; i < snapshots.size() && snapshots.get(i).time < cutoff; i++)
			{
				lastBeforeCutoff = i;
			}
			// subList(1, i) removes indices 1 to i-1: with five old snapshots (0 to 4) it drops 1,
			// 2 and 3 and keeps 0 and 4. With i of 0 or 1 nothing lies between.
			if (lastBeforeCutoff > 1)
			{
				snapshots.subList(1, lastBeforeCutoff).clear();
				changed = true;
			}
		}
		if (changed)
		{
			save();
		}
	}

	/**
	 * Adds a lookup to the player's history. A record for the last-visit range also makes the
	 * snapshot that stood before it the last-visit baseline. Runs of unchanged lookups keep only
	 * their first and last snapshot.
	 */
	public synchronized void record(String name, HiscoreResult result, long fetchedAt, Range range)
	{
		if (result == null)
		{
			return;
		}
		Snapshot snapshot = new Snapshot();
		snapshot.time = fetchedAt;
		for (HiscoreSkill skill : HiscoreSkill.values())
		{
			Skill value = result.getSkill(skill);
			// Skills missing from the result are left out of the snapshot.
			if (value == null)
			{
				continue;
			}
			// Negative values mark unranked entries and are not stored.
			if (value.getLevel() >= 0)
			{
				snapshot.levels.put(skill.name(), (long) value.getLevel());
			}
			if (value.getExperience() >= 0)
			{
				snapshot.experience.put(skill.name(), value.getExperience());
			}
		}

		Entry entry = entry(name);
		Snapshot latest = entry.latest();
		// Taken before the new snapshot is added, so the baseline is the state before this lookup.
		if (range != null && range.isLastVisit() && latest != null)
		{
			entry.lastVisit = latest;
		}
		int size = entry.snapshots.size();
		// Values A at t1 and t2 followed by A at t3 keep t1 and t3. A new object replaces the last
		// one instead of changing its time, because that object may have just become lastVisit.
		if (size >= 2 && snapshot.sameValues(latest) && snapshot.sameValues(entry.snapshots.get(size - 2)))
		{
			Snapshot extended = new Snapshot();
			extended.time = fetchedAt;
			extended.levels = latest.levels;
			extended.experience = latest.experience;
			entry.snapshots.set(size - 1, extended);
		}
		else
		{
			entry.snapshots.add(snapshot);
		}
		// max keeps an earlier fetch time from moving lastFetchedAt backwards.
		entry.lastFetchedAt = Math.max(entry.lastFetchedAt, fetchedAt);
		// Every lookup rewrites the whole file.
		save();
	}

	/** Compares the player's latest snapshot with the one that stood at the start of the range. */
	public synchronized Comparison comparison(String name, Range range, long now, long sessionStart)
	{
		Range selected = range == null ? Range.LAST_VISIT : range;
		Entry entry = players.get(key(name));
		Snapshot latest = entry == null ? null : entry.latest();
		if (latest == null)
		{
			return new Comparison(selected, null, null, false, now);
		}
		if (selected.isLastVisit())
		{
			// With no lastVisit yet, the comparison has no baseline.
			return new Comparison(selected, entry.lastVisit, latest, false, now);
		}

		List<Snapshot> snapshots = entry.snapshots;
		Snapshot first = snapshots.get(0);
		if (selected == Range.ALL_TIME)
		{
			return new Comparison(selected, first, latest, false, now);
		}
		// Session ranges start at sessionStart; rolling ranges reach back millis from now.
		long start = selected.isSession() ? sessionStart : now - selected.millis;
		Snapshot baseline = null;
		for (Snapshot snapshot : snapshots)
		{
			// The baseline is the last snapshot taken at or before the start of the range.
			if (snapshot.time > start)
			{
				break;
			}
			baseline = snapshot;
		}
		// History that does not reach the start of the range compares with the oldest snapshot.
		return baseline == null
			? new Comparison(selected, first, latest, true, now)
			: new Comparison(selected, baseline, latest, false, now);
	}

	/** Notes that the player's profile was opened, which keeps an untracked player's history. */
	public synchronized void viewed(String name, long at)
	{
		if (name == null || key(name).isEmpty())
		{
			return;
		}
		entry(name).lastViewedAt = at;
		save();
	}

	public synchronized boolean isTracked(String name)
	{
		Entry entry = players.get(key(name));
		return entry != null && entry.tracked;
	}

	public synchronized void setTracked(String name, boolean tracked, long now)
	{
		if (name == null || key(name).isEmpty())
		{
			return;
		}
		Entry entry = entry(name);
		if (tracked && !entry.tracked)
		{
			entry.trackedSince = now;
		}
		entry.tracked = tracked;
		save();
	}

	/** Flips tracking for the player and returns whether it is now tracked. */
	public synchronized boolean toggleTracking(String name, long now)
	{
		boolean tracked = !isTracked(name);
		setTracked(name, tracked, now);
		// Reads the state back: a blank name is ignored by setTracked, so this returns false for
		// it.
		return isTracked(name);
	}

	public synchronized List<TrackedPlayer> trackedPlayers()
	{
		return trackedPlayers(null, 0L, 0L);
	}

	/** Tracked players with their changes over the range (none when the range is null). */
	public synchronized List<TrackedPlayer> trackedPlayers(Range range, long now, long sessionStart)
	{
		List<TrackedPlayer> out = new ArrayList<>();
		for (Entry entry : players.values())
		{
			if (!entry.tracked)
			{
				continue;
			}
			Snapshot latest = entry.latest();
			// Totals come from the OVERALL entry; -1 when the latest snapshot lacks it or there is
			// none.
			Long level = latest == null ? null : latest.levels.get(HiscoreSkill.OVERALL.name());
			Long xp = latest == null ? null : latest.experience.get(HiscoreSkill.OVERALL.name());
			out.add(new TrackedPlayer(entry.name,
				level == null ? -1L : level,
				xp == null ? -1L : xp,
				range == null ? null : comparison(entry.name, range, now, sessionStart),
				entry.lastFetchedAt));
		}
		return out;
	}
}
