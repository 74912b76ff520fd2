package com.example.essentialsplus.data;

import com.example.essentialsplus.WealthCategory;

import java.util.Arrays;

public class Snapshot
{
	public long t;
	public long[] v;
	/**
	 * Market value at this frame; null when not recorded.
	 */
	public Long m;
	/**
	 * Bar boundaries/extrema for aggregate timeframes; null for a raw sample.
	 */
	public Long o, c, lo, hi;
	/**
	 * Bar resolution marker; see {@link #HOUR} and {@link #DAY}.
	 */
	public String g;
	/** Marks an hourly aggregate. */
	public static final String HOUR = "h";
	/** Marks a daily aggregate. */
	public static final String DAY = "d";

	public Snapshot()
	{
	}

	public Snapshot(long t, long[] v)
	{
		this.t = t;
		this.v = v;
	}

	public long total()
	{
		// Sum of every category; a null array gives 0.
		long s = 0;
		if (v != null)
		{
			for (long x : v)
			{
				s += x;
			}
		}
		return s;
	}

	public long get(WealthCategory category)
	{
		int i = category.ordinal();
		// A category past the array end reads as 0, so older shorter arrays still work.
		return v != null && i < v.length ? v[i] : 0;
	}

	public long low() { return lo != null ? lo : total(); }
	public long high() { return hi != null ? hi : total(); }
	/**
	 * Aggregate boundary. Raw samples (all aggregate fields absent) fall back to their total.
	 */
	public long open() { return o != null ? o : total(); }
	public long close() { return c != null ? c : total(); }
	/**
	 * A sample with lo but no marker still counts as aggregate; normalize() then marks it daily.
	 */
	public boolean isAggregate() { return g != null || lo != null; }

	public void normalize()
	{
		if (v == null)
		{
			v = new long[WealthCategory.COUNT];
		}
		else if (v.length < WealthCategory.COUNT)
		{
			v = Arrays.copyOf(v, WealthCategory.COUNT);
		}

		// An aggregate without a resolution marker is treated as daily.
		if (lo != null && g == null) g = DAY;
	}

	public long market()
	{
		return m != null ? m : 0;
	}

	/**
	 * Copy with the total lowered by {@code delta}, spread across the categories in proportion
	 * to their size; time and market value are unchanged.
	 */
	public Snapshot shifted(long delta)
	{
		long[] nv = v == null ? new long[0] : v.clone();
		if (delta != 0 && nv.length > 0)
		{
			long base = 0;
			// Shares are weighted by absolute size, so negative categories also absorb part of the
			// shift.
			for (long x : nv) base += Math.abs(x);
			long left = delta;
			int largest = 0;
			for (int i = 0; i < nv.length; i++)
			{
				if (Math.abs(nv[i]) > Math.abs(nv[largest])) largest = i;
				if (base > 0)
				{
					// Example: delta 100 over values 30 and 70 removes 30 and 70; when all values
					// are zero nothing is spread and the whole delta falls to index 0 as the
					// remainder.
					long part = Math.round((double) delta * Math.abs(nv[i]) / base);
					nv[i] -= part;
					left -= part;
				}
			}
			// The rounding remainder goes to the largest category.
			nv[largest] -= left;
		}
		Snapshot s = new Snapshot(t, nv);
		s.g = g;
		s.m = m;
		s.o = o == null ? null : o - delta;
		s.c = c == null ? null : c - delta;
		s.lo = lo == null ? null : lo - delta;
		s.hi = hi == null ? null : hi - delta;
		return s;
	}

	public boolean sameValues(long[] other) {
		return Arrays.equals(v, other);
	}
}
