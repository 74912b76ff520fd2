package com.example.essentialsplus.currency;

import com.example.essentialsplus.ui.TimeFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Per-account history of every currency the player actually has. */
public class CurrencyHistory
{
	/** One reading. {@code t} epoch ms, {@code v} the value, {@code g} change since the last sample. */
	public static class Sample
	{
		public long t;
		public long v;
		public long g;

		public Sample()
		{
		}

		Sample(long t, long v, long g)
		{
			this.t = t;
			this.v = v;
			this.g = g;
		}
	}

	public String key;
	public String name;

	/** Currency name → its samples, oldest first. Absent/empty means the account has none. */
	public Map<String, List<Sample>> series = new HashMap<>();

	/** The currency gained most recently, and when. */
	public String lastActive;
	public long lastActiveAt;

	/**
	 * Transient so Gson leaves it out of the saved file; set by record and cleared once a save
	 * succeeds.
	 */
	public transient boolean dirty;

	public CurrencyHistory()
	{
	}

	public CurrencyHistory(String key, String name)
	{
		this.key = key;
		this.name = name;
	}

	/** Repairs a loaded history: a missing map is created and empty series are dropped. */
	void normalize()
	{
		if (series == null) series = new HashMap<>();
		series.values().removeIf(l -> l == null || l.isEmpty());
	}

	/** A copy of one currency's history. */
	public synchronized List<Sample> samples(Currency c)
	{
		List<Sample> s = series.get(c.name());
		return s == null ? new ArrayList<>() : new ArrayList<>(s);
	}

	/** True only if this account has samples for the currency. */
	public synchronized boolean has(Currency c)
	{
		List<Sample> s = series.get(c.name());
		return s != null && !s.isEmpty();
	}

	/** The last recorded value, or -1 when there is no history. */
	public synchronized long amount(Currency c)
	{
		List<Sample> s = series.get(c.name());
		return s == null || s.isEmpty() ? -1 : s.get(s.size() - 1).v;
	}

	/** The time of the currency's last gain, or 0 when it has never been gained here. */
	public synchronized long lastGain(Currency c)
	{
		List<Sample> s = series.get(c.name());
		if (s == null) return 0;
		for (int i = s.size() - 1; i >= 0; i--)
		{
			if (s.get(i).g > 0) return s.get(i).t;
		}
		return 0;
	}

	/**
	 * Records a reading. {@code sync} logs the balance without counting a change. An unchanged value
	 * is not recorded. Returns the gain (> 0) or loss (< 0) recorded.
	 */
	synchronized long record(Currency c, long value, long now, boolean sync)
	{
		List<Sample> s = series.computeIfAbsent(c.name(), k -> new ArrayList<>());
		Sample last = s.isEmpty() ? null : s.get(s.size() - 1);
		// Unchanged values are dropped, so series hold only transitions and never repeat a value
		// back to back.
		if (last != null && last.v == value) return 0;

		// The first sample and sync readings carry no change, so a baseline or a re-logged balance
		// never counts as earned or spent; 100 then 104 gives g=4, a sync to 80 gives g=0.
		long delta = last == null || sync ? 0 : value - last.v;
		s.add(new Sample(now, value, delta));
		dirty = true;

		if (delta > 0)
		{
			lastActive = c.name();
			lastActiveAt = now;
		}
		return delta;
	}

	/** {gained, lost} for one currency since the filter's start. */
	public synchronized long[] change(Currency c, TimeFilter filter, long now)
	{
		List<Sample> s = series.get(c.name());
		long[] out = new long[2];
		if (s == null || s.isEmpty()) return out;

		long start = filter.isCurrent()
			? TimeFilter.streakStart(s.size(), i -> s.get(i).t, i -> s.get(i).g > 0, now)
			: filter.start();
		// Walks newest to oldest and stops at the first sample before start, which relies on
		// samples being kept in time order.
		for (int i = s.size() - 1; i >= 0 && s.get(i).t >= start; i--)
		{
			long g = s.get(i).g;
			if (g > 0) out[0] += g;
			else out[1] += g;
		}
		return out;
	}

	/** Gains for one currency bucketed over a window. */
	public synchronized long[] earnedBuckets(Currency c, long start, long end, int buckets)
	{
		long[] out = new long[buckets];
		List<Sample> s = series.get(c.name());
		// Zero or negative buckets would fail in the array allocation before this check.
		if (s == null || end <= start) return out;

		for (Sample x : s)
		{
			if (x.g <= 0 || x.t < start || x.t > end) continue;
			// Maps the time into 0..buckets-1; a sample exactly at end would index buckets, so it
			// is clamped to the last bucket. With start 0, end 100, 4 buckets, t=60 lands in
			// bucket 2.
			int b = (int) Math.min(buckets - 1, (x.t - start) * buckets / (end - start));
			out[b] += x.g;
		}
		return out;
	}
}
