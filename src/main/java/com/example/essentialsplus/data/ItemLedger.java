/*
 * Time-ordered item snapshots; normalize sorts by time and drops malformed entries, and last and
 * at both rely on that ascending order.
 */
package com.example.essentialsplus.data;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ItemLedger
{
	public List<ItemSnapshot> snapshots = new CopyOnWriteArrayList<>();
	public transient long fileModified;
	/** Unsaved changes; not serialized. */
	public transient boolean dirty;

	public ItemSnapshot last()
	{
		List<ItemSnapshot> s = snapshots;
		return s.isEmpty() ? null : s.get(s.size() - 1);
	}

	/**
	 * Latest snapshot at or before {@code t}; if there is none, the earliest snapshot after it.
	 */
	public ItemSnapshot at(long t)
	{
		ItemSnapshot best = null;
		// Sorting lets the first later snapshot end the scan, e.g. times 10, 20, 30 with t=25
		// return 20, and t=5 returns 10.
		for (ItemSnapshot x : snapshots)
			if (x.t <= t) best = x;
			else return best != null ? best : x;
		return best;
	}

	public void normalize()
	{
		List<ItemSnapshot> s = snapshots == null ? new ArrayList<>() : new ArrayList<>(snapshots);
		// Arrays of unequal length are dropped so index i names one item in ids, q and p.
		s.removeIf(x -> x == null || x.ids == null || x.q == null || x.p == null || x.ids.length != x.q.length || x.ids.length != x.p.length);
		s.sort((a, b) -> Long.compare(a.t, b.t));
		snapshots = new CopyOnWriteArrayList<>(s);
	}
}
