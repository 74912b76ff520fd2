package com.example.essentialsplus.ui;

import com.example.essentialsplus.data.ItemLedger;
import com.example.essentialsplus.data.ItemSnapshot;
import com.example.essentialsplus.data.Snapshot;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Aggregation logic for the Analysis tab - no Swing, no I/O.
 *
 *  1. Candle bucket size follows the viewed range: short ranges get fine
 *     buckets (down to 1 min), long ranges get daily/weekly/monthly ones.
 *  2. Change statistics use their own bucket, chosen from the span of
 *     the data. Each candle opens at the previous candle's close, and
 *     empty buckets carry the previous close forward as "no change".
 */
public final class Analysis
{
	private static final long MS_MIN = 60_000L;
	private static final long MS_HOUR = 60 * MS_MIN;
	private static final long MS_DAY = 24 * MS_HOUR;

	/** Candidate bucket sizes, finest first. */
	private static final long[] BUCKETS = {
		MS_MIN, 5L * MS_MIN, 15L * MS_MIN, 30L * MS_MIN, MS_HOUR, 2 * MS_HOUR,
		3 * MS_HOUR, 6 * MS_HOUR, 12 * MS_HOUR, MS_DAY, 7 * MS_DAY, 30 * MS_DAY
	};

	/** One aggregated time bucket; carries forward the previous close
	 *  when empty. */
	static final class Candle
	{
		long t0;      // bucket start
		long t1;      // bucket end
		long o, h, l, c;
		boolean empty;

		long change()
		{
			return c - o;
		}
	}

	private Analysis()
	{
	}

	/** Finest bucket that keeps a span within maxCount candles. */
	static long pickBucket(long span, int maxCount)
	{
		// Uses integer division. Example: span 6h with maxCount 60 gives 360 at 1min, 72 at 5min
		// and 24 at 15min, so 15min is picked.
		for (long b : BUCKETS)
		{
			if (span / b <= maxCount)
			{
				return b;
			}
		}
		// Spans too long even for monthly buckets still get monthly buckets, which exceeds
		// maxCount.
		return BUCKETS[BUCKETS.length - 1];
	}

	/** Aligned bucket start - local-time boundaries in the system time zone
	 *  (month start, Monday, midnight, or a multiple of the minute/hour size). */
	static long bucketStart(long t, long bucket)
	{
		ZonedDateTime z = Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault());
		// Buckets of 30 days or more are treated as calendar months. Buckets of 7 days or more are
		// treated as ISO weeks.
		if (bucket >= 30L * MS_DAY)
		{
			return z.truncatedTo(ChronoUnit.DAYS).withDayOfMonth(1).toInstant().toEpochMilli();
		}
		if (bucket >= 7 * MS_DAY)
		{
			return z.truncatedTo(ChronoUnit.DAYS)
				.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).toInstant().toEpochMilli();
		}
		if (bucket >= MS_DAY)
		{
			return z.truncatedTo(ChronoUnit.DAYS).toInstant().toEpochMilli();
		}
		if (bucket < MS_HOUR)
		{
			int minutes = (int) (bucket / MS_MIN);
			ZonedDateTime m = z.truncatedTo(ChronoUnit.MINUTES);
			// Aligns within the hour. Example: a 15min bucket at 10:37 starts at 10:30.
			return m.withMinute(m.getMinute() - (m.getMinute() % minutes)).toInstant().toEpochMilli();
		}
		int hours = (int) (bucket / MS_HOUR);
		ZonedDateTime h = z.truncatedTo(ChronoUnit.HOURS);
		// Aligns within the local day. Example: a 6h bucket at 14:20 starts at 12:00.
		return h.withHour(h.getHour() - (h.getHour() % hours)).toInstant().toEpochMilli();
	}

	/** Exclusive end of the bucket that starts at bucketStart. */
	static long bucketEnd(long bucketStart, long bucket)
	{
		ZonedDateTime z = Instant.ofEpochMilli(bucketStart).atZone(ZoneId.systemDefault());
		if (bucket >= 30L * MS_DAY)
		{
			// Calendar arithmetic, so months, weeks and days keep local boundaries even when their
			// length in milliseconds varies.
			return z.plusMonths(1).toInstant().toEpochMilli();
		}
		if (bucket >= 7 * MS_DAY)
		{
			return z.plusWeeks(1).toInstant().toEpochMilli();
		}
		if (bucket >= MS_DAY)
		{
			return z.plusDays(1).toInstant().toEpochMilli();
		}
		// Sub-day buckets have a fixed length.
		return bucketStart + bucket;
	}

	/** Aggregates a chronological series into one open/high/low/close
	 *  candle per bucket, from the bucket containing start up to end.
	 *  Each candle opens at the previous candle's close.
	 *
	 *  Empty periods are carried forward at the previous close, so
	 *  continuity holds for any bucket size; before the first sample
	 *  nothing is emitted. */
	static List<Candle> candles(List<Snapshot> pts, long start, long end, long bucket)
	{
		List<Candle> out = new ArrayList<>();
		if (pts.isEmpty())
		{
			return out;
		}
		int i = 0;
		Long prevClose = null;
		// Each bucket starts where the previous one ended, so no gaps appear across months or DST
		// changes.
		for (long b0 = bucketStart(start, bucket); b0 <= end; b0 = bucketEnd(b0, bucket))
		{
			long b1 = bucketEnd(b0, bucket);
			Candle c = new Candle();
			c.t0 = b0;
			c.t1 = b1;
			boolean any = false;
			long h = Long.MIN_VALUE, l = Long.MAX_VALUE, first = 0, last = 0;
			// allow a trailing sample exactly at range end (the series endpoint)
			while (i < pts.size() && (pts.get(i).t < b1 || (b1 > end && pts.get(i).t <= end)))
			{
				Snapshot p = pts.get(i++);
				if (!any)
				{
					first = p.open();
				}
				any = true;
				h = Math.max(h, p.high());
				l = Math.min(l, p.low());
				last = p.close();
			}
			if (any)
			{
				// Opening at the previous close means a jump between samples counts in this
				// candle's change.
				c.o = prevClose != null ? prevClose : first;
				// High and low are widened to include the open, so a gap from the previous close
				// shows as a wick.
				c.h = Math.max(h, c.o);
				c.l = Math.min(l, c.o);
				c.c = last;
				prevClose = last;
			}
			else if (prevClose != null)
			{
				// A flat candle with zero change. It still counts as a period in stats.
				c.c = c.l = c.h = c.o = prevClose;
				c.empty = true;
			}
			else
			{
				// no data yet (before the first sample): don't draw
				continue;
			}
			out.add(c);
		}
		return out;
	}

	/**
	 * The change-aggregation bucket, keyed off the data span - NOT the
	 * display bucket, so switching candle granularity never changes the
	 * numbers.
	 */
	static long changeBucket(long span)
	{
		if (span <= 3 * MS_HOUR)
		{
			return 5 * MS_MIN;
		}
		if (span <= 48 * MS_HOUR)
		{
			return MS_HOUR;
		}
		if (span <= 400 * MS_DAY)
		{
			return MS_DAY;
		}
		return 7 * MS_DAY;
	}

	/** Summary numbers over one visible range. */
	public static final class Stats
	{
		public boolean has;
		public long change;     // last - first, over the whole range
		public double ratio = Double.NaN;
		public long perDay;
		public long peak, peakT;   // incl. wicks
		public long low, lowT;
		public Candle best, worst;  // by aggregated change
		public int up, down, periods;
		public double maxDrawdown;  // largest drop from a prior peak to a low, as a fraction of the peak
		public double volatility = Double.NaN; // stddev of period returns
		public long bucket;
	}

	/** Change and rank aggregation over buckets from changeBucket,
	 *  independent of the display bucket size. */
	static Stats stats(List<Snapshot> pts)
	{
		Stats s = new Stats();
		if (pts.isEmpty())
		{
			return s;
		}
		s.has = true;
		long first = pts.get(0).total();
		long last = pts.get(pts.size() - 1).total();
		s.change = last - first;
		// NaN when the first total is 0, since no ratio can be formed from zero.
		s.ratio = first != 0 ? s.change / (double) first : Double.NaN;
		long t0 = pts.get(0).t;
		long t1 = pts.get(pts.size() - 1).t;
		// Ranges shorter than a day are divided by 1, not scaled up. Example: +3000 over 6h
		// reports 3000 per day.
		s.perDay = Math.round(s.change / Math.max(1.0, (t1 - t0) / (double) MS_DAY));
		s.peak = Long.MIN_VALUE;
		s.low = Long.MAX_VALUE;
		double peakSoFar = 0;
		for (Snapshot p : pts)
		{
			if (p.high() > s.peak) { s.peak = p.high(); s.peakT = p.t; }
			if (p.low() < s.low) { s.low = p.low(); s.lowT = p.t; }
			// Drawdown compares each low against highs of earlier samples only. A sample's own
			// high is added afterwards.
			if (peakSoFar > 0)
			{
				// Example: a peak of 1000 followed by a low of 700 gives 0.3.
				s.maxDrawdown = Math.max(s.maxDrawdown, (peakSoFar - p.low()) / peakSoFar);
			}
			peakSoFar = Math.max(peakSoFar, p.high());
		}

		s.bucket = changeBucket(t1 - t0);
		List<Candle> days = candles(pts, t0, t1, s.bucket);
		List<Double> returns = new ArrayList<>();
		for (Candle c : days)
		{
			long ch = c.change();
			if (ch > 0)
			{
				s.up++;
			}
			else if (ch < 0)
			{
				s.down++;
			}
			// Zero-change candles, including carried-forward ones, are never chosen as best or
			// worst.
			if (ch != 0 && (s.best == null || ch > s.best.change()))
			{
				s.best = c;
			}
			if (ch != 0 && (s.worst == null || ch < s.worst.change()))
			{
				s.worst = c;
			}
			// Returns are skipped for candles opening at 0 or below, to avoid dividing by zero or
			// a negative base.
			if (c.o > 0)
			{
				returns.add(ch / (double) c.o);
			}
		}
		if (s.worst != null && s.worst.change() >= 0) { s.worst = null; }
		if (s.best != null && s.best.change() <= 0) { s.best = null; }
		s.periods = days.size();
		if (returns.size() >= 2)
		{
			final double mean = returns.stream().mapToDouble(r -> r).average().orElse(0);
			// Sample variance, dividing by n-1. This is why at least two returns are required.
			double var = returns.stream().mapToDouble(r -> (r - mean) * (r - mean)).sum() / (returns.size() - 1);
			s.volatility = Math.sqrt(var);
		}
		return s;
	}

	/** Per-item movement over one range. qtyEffect = (quantity change) *
	 *  endPrice, priceEffect = start quantity * (price change) - together
	 *  they add up to the item's value change. */
	static final class Mover
	{
		int id;
		long q0, q1;
		long v0, v1;
		long priceEffect;
		long qtyEffect;
		/** When set, delta() is the quantity effect only. */
		boolean ignorePrices;

		long delta()
		{
			return ignorePrices ? qtyEffect : v1 - v0;
		}

		double priceChange()
		{
			// Unit prices come from integer division of value by quantity, so fractions are
			// truncated.
			long p0 = q0 > 0 ? v0 / q0 : 0;
			long p1 = q1 > 0 ? v1 / q1 : 0;
			return p0 > 0 && p1 > 0 ? (p1 - p0) / (double) p0 : Double.NaN;
		}
	}

	/** Result of the gainers/losers ranking plus how complete its basis is. */
	static final class Movers
	{
		boolean available;  // at least one ledger could be compared
		boolean ignorePrices;
		long since;         // earliest baseline snapshot time used
		long priceEffect;   // sums over ALL movers, not just the top N
		long qtyEffect;
		List<Mover> gainers = new ArrayList<>();
		List<Mover> losers = new ArrayList<>();
	}

	/** Ranks per-id quantity and price movement between each ledger's
	 *  newest snapshot and its snapshot for fromT. Ledgers missing either
	 *  snapshot are skipped; ledgers whose two snapshots are the same only
	 *  contribute their baseline time.
	 *
	 *  @param limit maximum number of gainers and of losers
	 *  @param ignorePrices treat all prices as constant: rank by quantity
	 *         movement only, with the reported price effect pinned to 0 */
	static Movers movers(List<ItemLedger> ledgers, long fromT, int limit, boolean ignorePrices)
	{
		Movers m = new Movers();
		m.ignorePrices = ignorePrices;
		Map<Integer, Mover> byId = new HashMap<>();
		m.since = Long.MAX_VALUE;
		long idleSince = Long.MAX_VALUE;
		for (ItemLedger ledger : ledgers)
		{
			ItemSnapshot end = ledger.last();
			ItemSnapshot begin = ledger.at(fromT);
			if (end == null || begin == null)
			{
				continue;
			}
			m.available = true;
			// Identity comparison: the ledger has no snapshot newer than the baseline.
			if (begin == end)
			{
				idleSince = Math.min(idleSince, begin.t);
				continue;
			}
			m.since = Math.min(m.since, begin.t);
			Map<Integer, long[]> beginMap = toMap(begin);
			Map<Integer, long[]> endMap = toMap(end);
			Set<Integer> ids = new HashSet<>(beginMap.keySet());
			ids.addAll(endMap.keySet());
			for (int id : ids)
			{
				long[] beginVals = beginMap.getOrDefault(id, new long[]{0, 0});
				long[] endVals = endMap.getOrDefault(id, new long[]{0, 0});
				// A price of 0 falls back to the other snapshot's price for
				// the attribution.
				long p0 = beginVals[1] > 0 ? beginVals[1] : endVals[1];
				long p1 = endVals[1] > 0 ? endVals[1] : beginVals[1];
				Mover mv = byId.computeIfAbsent(id, key ->
				{
					Mover mover = new Mover();
					mover.id = key;
					mover.ignorePrices = ignorePrices;
					return mover;
				});
				// Movers are summed per id across all ledgers.
				mv.q0 += beginVals[0];
				mv.q1 += endVals[0];
				mv.v0 += beginVals[0] * p0;
				mv.v1 += endVals[0] * p1;
				// With both prices nonzero, the two effects add to q1*p1 - q0*p0. Example: 10 at
				// 100 becoming 15 at 120 gives price 200 + quantity 600 = 800.
				mv.priceEffect += beginVals[0] * (p1 - p0);
				mv.qtyEffect += (endVals[0] - beginVals[0]) * p1;
			}
		}
		if (m.since == Long.MAX_VALUE)
		{
			// With no usable ledgers at all, since stays Long.MAX_VALUE.
			m.since = idleSince;  // no ledger changed: use their baseline time
		}
		List<Mover> all = new ArrayList<>();
		for (Mover mv : byId.values())
		{
			if (ignorePrices)
			{
				mv.priceEffect = 0;
			}
			m.priceEffect += mv.priceEffect;
			m.qtyEffect += mv.qtyEffect;
			if (mv.delta() != 0)
			{
				all.add(mv);
			}
		}
		all.sort((x, y) -> Long.compare(y.delta(), x.delta()));
		for (Mover mv : all)
		{
			if (mv.delta() > 0 && m.gainers.size() < limit)
			{
				m.gainers.add(mv);
			}
		}
		// Walks the descending list from the end, so the biggest losses come first.
		for (int i = all.size() - 1; i >= 0 && m.losers.size() < limit; i--)
		{
			if (all.get(i).delta() < 0)
			{
				m.losers.add(all.get(i));
			}
		}
		return m;
	}

	/** Maps a snapshot's id column to [quantity, price] pairs. */
	private static Map<Integer, long[]> toMap(ItemSnapshot s)
	{
		Map<Integer, long[]> map = new HashMap<>();
		for (int i = 0; i < s.ids.length; i++)
		{
			// If an id appears twice in one snapshot, the later entry replaces the earlier one.
			map.put(s.ids[i], new long[]{s.q[i], s.p[i]});
		}
		return map;
	}
}
