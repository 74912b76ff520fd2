/*
 * One timestamped record of item ids with parallel quantity and price arrays.
 */
package com.example.essentialsplus.data;

import java.util.Arrays;

public class ItemSnapshot
{
	public long t;
	/**
	 * Sorted item ids.
	 */
	public int[] ids;
	/**
	 * Quantity per id.
	 */
	public long[] q;
	/**
	 * Price per id.
	 */
	public long[] p;
	public Boolean k;

	public ItemSnapshot()
	{
	}

	public ItemSnapshot(long t, int[] ids, long[] q, long[] p)
	{
		this.t = t;
		this.ids = ids;
		this.q = q;
		this.p = p;
	}

	public boolean sameAs(ItemSnapshot other) { return other != null && Arrays.equals(ids, other.ids) && Arrays.equals(q, other.q) && Arrays.equals(p, other.p); }
	/**
	 * Prices are ignored, so a snapshot whose prices alone changed still matches.
	 */
	public boolean sameQuantities(ItemSnapshot other) { return other != null && Arrays.equals(ids, other.ids) && Arrays.equals(q, other.q); }
	/**
	 * Needs ids sorted ascending; a missing id returns some negative number, not only -1.
	 */
	public int indexOf(int id) { return ids == null ? -1 : Arrays.binarySearch(ids, id); }
}
