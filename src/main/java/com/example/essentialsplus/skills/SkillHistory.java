package com.example.essentialsplus.skills;

import com.example.essentialsplus.ui.TimeFilter;
import com.example.essentialsplus.ui.TimeRange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.runelite.api.Experience;
import net.runelite.api.Skill;

/**
 * One account's skill training timeline, in a single file.
 *
 * A compact {@code [epochMillis, xp[]]} point is recorded whenever any skill's XP
 * moves. XP only ever increases, which gives XP gained, levels gained and active
 * training time from the samples.
 */
public class SkillHistory
{
	public static final Skill[] SKILLS = Arrays.stream(Skill.values())
		.filter(s -> s != Skill.OVERALL)
		.toArray(Skill[]::new);

	private static final long MINUTE = 60_000L;
	/** Gaps longer than this between samples aren't credited as active time. */
	private static final long ACTIVE_GAP = 5 * MINUTE;

	public String key;
	public String name;
	/** Skill names this file's samples were recorded with. Lets skill layout changes migrate. */
	public List<String> skills = new ArrayList<>();
	/** Chronological; a later sample in the same minute replaces the previous one. */
	public List<XpSample> samples = new ArrayList<>();
	/** When the user manually reset the hourly counter for the session range (the samples stay in the file). */
	public long resetSessionAt;
	/** Same, for the "Now" (current-start) counter. */
	public long resetNowAt;

	public transient boolean dirty;

	public SkillHistory()
	{
	}

	public SkillHistory(String key, String name)
	{
		this.key = key;
		this.name = name;
		this.skills = currentNames();
	}

	static List<String> currentNames()
	{
		final List<String> names = new ArrayList<>();
		for (Skill s : SKILLS)
		{
			names.add(s.name());
		}
		return names;
	}

	/**
	 * Makes a file from another skill layout readable. Enum order alone is not enough: a renamed
	 * or newly-added skill would shift every later lane and corrupt old XP history. The previous
	 * name array lets each lane follow its skill by identity.
	 */
	void normalize()
	{
		if (samples == null)
		{
			samples = new ArrayList<>();
		}
		// Drop malformed rows rather than letting one damaged entry break the whole timeline.
		samples.removeIf(s -> s == null || s.x == null);
		final List<String> current = currentNames();
		if (skills == null || skills.isEmpty())
		{
			skills = current;
		}
		// Equal layouts need no remapping and leave the history clean.
		if (skills.equals(current))
		{
			return;
		}

		// Missing lanes start at zero and removed lanes are discarded.
		final int[] map = new int[current.size()];
		for (int i = 0; i < map.length; i++)
		{
			map[i] = skills.indexOf(current.get(i));
		}
		for (XpSample s : samples)
		{
			final int[] x = new int[map.length];
			for (int i = 0; i < map.length; i++)
			{
				// A lane whose skill is missing from the old layout, or beyond a short row, reads
				// as 0.
				x[i] = map[i] >= 0 && map[i] < s.x.length ? s.x[map[i]] : 0;
			}
			s.x = x;
		}
		skills = current;
		// The remapped lanes must be written back, or the next load would remap the old layout
		// again.
		dirty = true;
	}

	public synchronized XpSample latest()
	{
		return samples.isEmpty() ? null : samples.get(samples.size() - 1);
	}

	/**
	 * Records an XP state, deduped by minute; the last sample in a minute wins.
	 * An unchanged state is ignored, and a state where any skill is below the previous
	 * one is rejected, since real XP never drops.
	 */
	synchronized boolean record(int[] xp, long now)
	{
		final XpSample last = latest();
		if (last != null && java.util.Arrays.equals(last.x, xp))
		{
			return false;
		}
		if (last != null)
		{
			// Any lane going down rejects the whole state, so one bad read cannot put a dip in the
			// timeline.
			for (int i = 0; i < xp.length; i++)
			{
				if (xp[i] < last.get(i))
				{
					return false;
				}
			}
		}
		// A sample in the same minute as the latest one replaces it; the first sample is never replaced.
		if (last != null && samples.size() > 1 && last.t / MINUTE == now / MINUTE)
		{
			last.t = now;
			last.x = xp;
		}
		else
		{
			samples.add(new XpSample(now, xp));
		}
		dirty = true;
		return true;
	}

	/** Last sample at or before {@code start}, else the first we have. */
	public synchronized XpSample at(long start)
	{
		XpSample base = null;
		for (XpSample s : samples)
		{
			if (s.t > start)
			{
				break;
			}
			base = s;
		}
		// A start before all history falls back to the first sample, so gains then count from the
		// earliest state known.
		return base != null ? base : (samples.isEmpty() ? null : samples.get(0));
	}

	/**
	 * Samples visible in a time range: the nearest sample at or before it supplies the starting
	 * state, then every sample inside the range follows.
	 */
	public synchronized List<XpSample> range(long start)
	{
		final List<XpSample> out = new ArrayList<>();
		final XpSample base = at(start);
		if (base == null)
		{
			return out;
		}
		out.add(base);
		for (XpSample s : samples)
		{
			// The base sample is already first, so it is skipped here; later samples at or before
			// the start are left out too.
			if (s.t > start && s != base)
			{
				out.add(s);
			}
		}
		return out;
	}

	/** Resets the chosen range's hourly counter by moving its floor; the underlying samples remain. */
	public synchronized void reset(com.example.essentialsplus.ui.TimeRange range)
	{
		if (range != null && range.isSession())
		{
			resetSessionAt = System.currentTimeMillis();
			dirty = true;
		}
		else if (range != null && range.isCurrent())
		{
			resetNowAt = System.currentTimeMillis();
			dirty = true;
		}
	}

	/**
	 * Start of the current XP-positive streak for one skill, or for the character total when
	 * {@code skill < 0}.
	 */
	public synchronized long currentStart(int skill, long now)
	{
		return TimeFilter.streakStart(samples.size(),
			i -> samples.get(i).t,
			i -> i > 0 && samples.get(i).value(skill) > samples.get(i - 1).value(skill),
			now);
	}

	/** One start per skill; with the current filter each skill uses its own live streak. */
	public synchronized long[] starts(TimeFilter filter)
	{
		final long[] out = new long[SKILLS.length];
		final long start = filter.start();
		final long now = System.currentTimeMillis();
		for (int i = 0; i < out.length; i++)
		{
			out[i] = filter.isCurrent() ? currentStart(i, now) : start;
		}
		return out;
	}

	/** The live total-XP streak drives "you have been training for". */
	public synchronized long start(TimeFilter filter)
	{
		if (!filter.isCurrent())
		{
			return filter.start();
		}
		final long now = System.currentTimeMillis();
		final long start = currentStart(-1, now);
		// Long.MAX_VALUE means no streak, so the training clock reports zero elapsed time.
		return start == Long.MAX_VALUE ? now : start;
	}

	/**
	 * The clock used for each skill's live XP/hr. Manual Now/session resets move only their
	 * selected rate floor.
	 */
	public synchronized long[] rateStarts(TimeFilter filter)
	{
		final long[] out = new long[SKILLS.length];
		final long now = System.currentTimeMillis();
		for (int i = 0; i < out.length; i++)
		{
			if (filter.isCurrent())
			{
				final long streak = currentStart(i, now);
				// A manual Now reset can only move the floor later than the streak start, never
				// earlier.
				out[i] = streak == Long.MAX_VALUE ? Long.MAX_VALUE : Math.max(streak, resetNowAt);
			}
			else if (filter.getRange() != null && filter.getRange().isSession())
			{
				out[i] = Math.max(filter.start(), resetSessionAt);
			}
			else
			{
				out[i] = filter.start();
			}
		}
		return out;
	}

	/** Total-XP variant of {@link #rateStarts(TimeFilter)} with the same reset/streak semantics. */
	public synchronized long rateStart(TimeFilter filter)
	{
		if (filter.isCurrent())
		{
			final long now = System.currentTimeMillis();
			final long start = currentStart(-1, now);
			final long base = start == Long.MAX_VALUE ? now : start;
			return Math.max(base, resetNowAt);
		}
		if (filter.getRange() != null && filter.getRange().isSession())
		{
			return Math.max(filter.start(), resetSessionAt);
		}
		return filter.start();
	}

	/** Each skill's xp gained in the filter; with the current filter, from each skill's own streak. */
	public synchronized long[] gained(TimeFilter filter)
	{
		if (!filter.isCurrent())
		{
			return gained(filter.start());
		}
		final long[] starts = starts(filter);
		final long[] g = new long[SKILLS.length];
		final XpSample last = latest();
		for (int i = 0; i < g.length; i++)
		{
			final XpSample base = starts[i] == Long.MAX_VALUE ? null : at(starts[i]);
			// A skill with no live streak reports zero gained.
			g[i] = base == null || last == null ? 0 : Math.max(0, last.get(i) - base.get(i));
		}
		return g;
	}

	/** One skill's gain from a rate-specific start floor. */
	public synchronized long gainedSince(long start, int skill)
	{
		if (start == Long.MAX_VALUE || skill < 0 || skill >= SKILLS.length)
		{
			return 0;
		}
		final XpSample base = at(start);
		final XpSample last = latest();
		return base == null || last == null ? 0 : Math.max(0, last.get(skill) - base.get(skill));
	}

	/** Total XP gained from a rate-specific start floor. */
	public synchronized long gainedTotalSince(long start)
	{
		if (start == Long.MAX_VALUE)
		{
			return 0;
		}
		final XpSample base = at(start);
		final XpSample last = latest();
		return base == null || last == null ? 0 : Math.max(0, last.total() - base.total());
	}

	/** Each skill's xp gained from the sample at {@code start} to the latest one. */
	public synchronized long[] gained(long start)
	{
		final long[] g = new long[SKILLS.length];
		final XpSample base = at(start);
		final XpSample last = latest();
		if (base == null || last == null)
		{
			return g;
		}
		for (int i = 0; i < g.length; i++)
		{
			g[i] = Math.max(0, last.get(i) - base.get(i));
		}
		return g;
	}

	/**
	 * Active time training {@code skill}: the summed gaps where this skill's own XP
	 * rose from one sample to the next; gaps longer than five minutes are not counted.
	 */
	public synchronized long activeMillis(long start, int skill)
	{
		final List<XpSample> list = range(start);
		long active = 0;
		for (int i = 1; i < list.size(); i++)
		{
			final XpSample a = list.get(i - 1);
			final XpSample b = list.get(i);
			// The first gap is measured from the window start, so time before the window is not
			// credited; e.g. base at 10:00, start 10:03, next sample 10:05 credits 2 minutes.
			final long gap = b.t - Math.max(a.t, start);
			// Only gaps up to five minutes where this skill itself rose count; gaps in which
			// another skill rose do not.
			if (gap > 0 && gap <= ACTIVE_GAP && b.value(skill) > a.value(skill))
			{
				active += gap;
			}
		}
		return active;
	}

	public static final class LevelUp
	{
		public final long t;
		public final int skill;
		public final int from;
		public final int to;

		LevelUp(long t, int skill, int from, int to)
		{
			this.t = t;
			this.skill = skill;
			this.from = from;
			this.to = to;
		}
	}

	/** Levels gained between consecutive samples inside the window, chronological. */
	public synchronized List<LevelUp> levelUps(long start)
	{
		final List<LevelUp> out = new ArrayList<>();
		final List<XpSample> list = range(start);
		for (int i = 1; i < list.size(); i++)
		{
			final XpSample a = list.get(i - 1);
			final XpSample b = list.get(i);
			for (int s = 0; s < SKILLS.length; s++)
			{
				final int from = level(a.get(s));
				// A jump of several levels between two samples yields one entry with from and to
				// set.
				final int to = level(b.get(s));
				if (to > from)
				{
					out.add(new LevelUp(b.t, s, from, to));
				}
			}
		}
		return out;
	}

	public static int level(int xp)
	{
		return Experience.getLevelForXp(Math.max(0, xp));
	}
}
