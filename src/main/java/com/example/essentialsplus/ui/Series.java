package com.example.essentialsplus.ui;

import com.example.essentialsplus.WealthCategory;
import com.example.essentialsplus.data.AccountData;
import com.example.essentialsplus.data.Snapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** Pure helpers that turn account history into chart-ready series. */
final class Series
{
	private Series()
	{
	}

	/** Earliest tracked timestamp across accounts, or now. */
	static long earliest(List<AccountData> accounts)
	{
		long min = Long.MAX_VALUE;
		for (AccountData account : accounts)
		{
			List<Snapshot> history = account.history;
			if (!history.isEmpty())
			{
				min = Math.min(min, history.get(0).t);
			}
		}
		return min == Long.MAX_VALUE ? System.currentTimeMillis() : min;
	}

	static List<Snapshot> forAccount(AccountData acc, long start, long end, boolean ignorePrices)
	{
		List<Snapshot> out = forAccount(acc, start, end);
		if (!ignorePrices)
		{
			return out;
		}
		List<Snapshot> neutral = new ArrayList<>(out.size());
		for (Snapshot s : out)
		{
			// With prices ignored, each point is shifted by the gap between its recorded market
			// value and the account's current market value.
			neutral.add(s.shifted(s.market() - acc.market));
		}
		return neutral;
	}

	static long activityTotal(Snapshot s)
	{
		return s.total() - s.market();
	}

	/** Range slice with a carried start point, including the live current total. */
	static List<Snapshot> forAccount(AccountData acc, long start, long end)
	{
		List<Snapshot> history = acc.history;
		List<Snapshot> out = new ArrayList<>();
		Snapshot before = null;
		for (Snapshot s : history)
		{
			if (s.t < start)
			{
				before = s;
			}
			else if (s.t <= end)
			{
				out.add(s);
			}
		}
		if (!out.isEmpty() && out.get(0).t > start)
		{
			// Do not smear a pre-login sample across an offline gap. If the
			// last known point is close enough to be the same session, carry it;
			// otherwise anchor the visible start with the first post-login point.
			if (before != null && start - before.t <= 10 * 60_000L)
			{
				Snapshot first = new Snapshot(start, before.v);
				first.m = before.m;
				out.add(0, first);
			}
			else
			{
				Snapshot first = new Snapshot(start, out.get(0).v);
				first.m = out.get(0).m;
				out.add(0, first);
			}
		}
		else if (before != null && out.isEmpty())
		{
			Snapshot first = new Snapshot(start, before.v);
			first.m = before.m;
			out.add(0, first);
		}
		// When bank data is verified, end on the live current values instead
		// of the last saved snapshot.
		long[] latest = acc.bankKnown && acc.current != null ? acc.current : null;
		if (latest == null && !out.isEmpty())
		{
			latest = out.get(out.size() - 1).v;
		}
		if (latest != null)
		{
			// The end point is appended only when the last point is before end, which avoids two
			// points at the same timestamp.
			if (!out.isEmpty() && out.get(out.size() - 1).t < end)
			{
				out.add(endPoint(acc, end, latest));
			}
			else if (out.isEmpty() && acc.bankKnown)
			{
				out.add(endPoint(acc, end, latest));
			}
		}
		return AccountData.sanitizeHistory(out);
	}

	private static Snapshot endPoint(AccountData acc, long end, long[] latest)
	{
		Snapshot s = new Snapshot(end, latest);
		s.m = acc.market;
		return s;
	}

	/** Sum several per-account series by timestamp (step alignment). */
	static List<Snapshot> combine(List<List<Snapshot>> all)
	{
		// A single series is returned as the same list, not summed or copied.
		if (all.size() == 1)
		{
			return all.get(0);
		}
		TreeSet<Long> times = new TreeSet<>();
		for (List<Snapshot> series : all)
		{
			for (Snapshot point : series)
			{
				times.add(point.t);
			}
		}
		int[] idx = new int[all.size()];
		List<Snapshot> out = new ArrayList<>(times.size());
		for (long time : times)
		{
			long[] values = new long[WealthCategory.COUNT];
			long lo = 0, hi = 0, open = 0, close = 0;
			String agg = null;
			for (int i = 0; i < all.size(); i++)
			{
				List<Snapshot> series = all.get(i);
				if (series.isEmpty())
				{
					continue;
				}
				// Cursors only move forward, which relies on times being iterated in ascending
				// order.
				while (idx[i] + 1 < series.size() && series.get(idx[i] + 1).t <= time)
				{
					idx[i]++;
				}
				// Before a series' first point, that first point is used, so accounts that start
				// later are carried backwards instead of counting as zero.
				Snapshot p = series.get(idx[i]).t > time ? series.get(0) : series.get(idx[i]);
				for (int a = 0; a < values.length; a++)
				{
					values[a] += p.get(WealthCategory.values()[a]);
				}
				lo += p.low();
				hi += p.high();
				open += p.open();
				close += p.close();
				// Open, high, low and close are kept only if at least one contributor is
				// aggregate. A null group defaults to "d".
				if (p.isAggregate())
				{
					agg = p.g != null ? p.g : "d";
				}
			}
			Snapshot sum = new Snapshot(time, values);
			if (agg != null)
			{
				sum.lo = lo;
				sum.hi = hi;
				sum.o = open;
				sum.c = close;
				sum.g = agg;
			}
			out.add(sum);
		}
		return out;
	}

	/** Sum current per-category totals across accounts with verified stores. */
	static long[] sumCurrent(List<AccountData> accounts)
	{
		long[] sums = new long[WealthCategory.COUNT];
		for (AccountData account : accounts)
		{
			// Only accounts with verified bank data are included.
			if (account.current != null && account.bankKnown)
			{
				// Math.min tolerates current arrays whose length differs from
				// WealthCategory.COUNT.
				for (int i = 0; i < Math.min(sums.length, account.current.length); i++)
				{
					sums[i] += account.current[i];
				}
			}
		}
		return sums;
	}

	static long sum(long[] values)
	{
		long total = 0;
		for (long value : values)
		{
			total += value;
		}
		return total;
	}
}
