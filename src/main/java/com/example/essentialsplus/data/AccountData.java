package com.example.essentialsplus.data;

import com.example.essentialsplus.WealthCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AccountData
{
	/**
	 * Stored format version; normalize() clears buy-limit data from anything below 3 and then sets
	 * it to 3.
	 */
	public int schema = 3;
	public String key;
	public String name;
	public String profile;
	public long accountHash;
	public boolean bankKnown;
	/**
	 * Per-category wealth values indexed by WealthCategory ordinal; normalize() pads it to
	 * WealthCategory.COUNT but never shortens it.
	 */
	public long[] current;
	public Map<String, Map<Integer, Long>> containers = new ConcurrentHashMap<>();
	public GeSlot[] geSlots;
	public List<SourceValue> sources = new ArrayList<>();
	public List<TopItem> topItems = new ArrayList<>();
	public Map<Integer, Long> geSeedCollected;
	public Map<Integer, Long> bankPending = new HashMap<>();
	public List<Snapshot> history = new CopyOnWriteArrayList<>();
	public long market;
	public long lastUpdated;
	public long resetHourlyNowAt;
	public long resetHourlySessionAt;

	public Map<Integer, GeBuyLimit> geBuyLimits = new ConcurrentHashMap<>();
	/**
	 * Always eight entries after normalize(); a shorter or longer stored array is padded with
	 * nulls or cut to eight.
	 */
	public GeBuyLimitSlot[] geBuyLimitSlots = new GeBuyLimitSlot[8];

	/**
	 * Last-modified time of the account file; not serialized.
	 */
	public transient long fileModified;

	public static class GeBuyLimitSlot
	{
		public int itemId;
		public long price;
		public int total;
		public int quantity;
		public long spent;

		public GeBuyLimitSlot()
		{
		}

		public GeBuyLimitSlot(int itemId, long price, int total, int quantity, long spent)
		{
			this.itemId = itemId;
			this.price = price;
			this.total = total;
			this.quantity = quantity;
			this.spent = spent;
		}

		/**
		 * True if {@code other} describes the same offer: same item, same per-item price and
		 * same total size.
		 */
		public boolean isSameOffer(GeBuyLimitSlot other)
		{
			// Quantity and spent are left out, so an offer still counts as the same while it
			// fills.
			return other != null && other.itemId == itemId && other.price == price && other.total == total;
		}
	}

	/**
	 * A null current array gives 0.
	 */
	public long currentTotal()
	{
		long s = 0;
		if (current != null)
		{
			for (long x : current)
			{
				s += x;
			}
		}
		return s;
	}

	/**
	 * Reads a single reference to history, so a concurrent reassignment cannot mix two lists;
	 * returns null when empty.
	 */
	public Snapshot lastSnapshot()
	{
		List<Snapshot> h = history;
		return h.isEmpty() ? null : h.get(h.size() - 1);
	}

	/**
	 * Must run after deserialization, because missing JSON keys leave collection fields null and
	 * several methods dereference them without checks.
	 */
	public void normalize()
	{
		// defaults for null keys from older/partial JSON
		this.containers = containers == null ? new ConcurrentHashMap<>() : new ConcurrentHashMap<>(containers);
		this.sources = sources == null ? new ArrayList<>() : sources;
		this.topItems = topItems == null ? new ArrayList<>() : topItems;
		this.bankPending = bankPending == null ? new HashMap<>() : bankPending;
		this.geBuyLimits = geBuyLimits == null ? new ConcurrentHashMap<>() : new ConcurrentHashMap<>(geBuyLimits);
		if (this.geBuyLimitSlots == null || this.geBuyLimitSlots.length != 8)
		{
			// Arrays.copyOf pads a short array with nulls and drops entries past index 7.
			this.geBuyLimitSlots = this.geBuyLimitSlots == null ? new GeBuyLimitSlot[8] : Arrays.copyOf(this.geBuyLimitSlots, 8);
		}
		// Buy limits from older schemas are discarded instead of migrated.
		if (this.schema < 3)
		{
			clearBuyLimits();
			this.schema = 3;
		}
		List<Snapshot> h = history == null ? new ArrayList<>() : history;
		h.removeIf(s -> s == null);
		h.forEach(Snapshot::normalize);
		// Sanitizing compares neighbours, so nulls must be gone and samples sorted by time first.
		h.sort((a, b) -> Long.compare(a.t, b.t));

		// Drop short-lived glitch frames from the stored history.
		h = sanitizeHistory(h);
		history = new CopyOnWriteArrayList<>(h);
		if (current != null && current.length < WealthCategory.COUNT)
		{
			current = Arrays.copyOf(current, WealthCategory.COUNT);
		}
	}

	// Thresholds a deviation must meet to be treated as a transient glitch.
	public static final long MAX_SPIKE_WINDOW_MS = 5 * 60_000L;
	/**
	 * A deviation counts if it reaches either this absolute amount or MIN_SPIKE_REL_RATIO of the
	 * smaller neighbour (at least 10,000), e.g. 80,000 on a base of 1,000,000.
	 */
	public static final long MIN_SPIKE_ABS_GP = 1_000_000L;
	public static final double MIN_SPIKE_REL_RATIO = 0.08;
	public static final long FOUR_HOURS_MS = 4 * 60 * 60 * 1000L;

	/**
	 * True when the {@code count} samples starting at {@code start} form a temporary plateau
	 * between the sample before them and the sample after them.
	 */
	public static boolean isPlateauSpike(List<Snapshot> list, int start, int count)
	{
		// Needs a real sample after the plateau; with start + count equal to the size there is
		// none and the result is false.
		if (list == null || start + count >= list.size())
		{
			return false;
		}
		Snapshot after = list.get(start + count);
		return isPlateauSpike(list, start, count, after.t, after.total());
	}

	/**
	 * Same as {@link #isPlateauSpike(List, int, int)}, with the following sample given as
	 * {@code tAfter} / {@code vAfter}.
	 */
	public static boolean isPlateauSpike(List<Snapshot> list, int start, int count, long tAfter, long vAfter)
	{
		// start must be at least 1 so that a sample exists before the plateau.
		if (list == null || start <= 0 || count < 1 || start + count > list.size())
		{
			return false;
		}
		Snapshot before = list.get(start - 1), first = list.get(start), last = list.get(start + count - 1);
		long legBefore = first.t - before.t, legAfter = tAfter - last.t;
		// Equal or out-of-order timestamps on either side reject the plateau.
		if (legBefore <= 0 || legAfter <= 0)
		{
			return false;
		}
		// The whole plateau, including its neighbours, must fit within 35 minutes.
		final long MAX_PLATEAU_MS = MAX_SPIKE_WINDOW_MS * 7;
		if (tAfter - before.t > MAX_PLATEAU_MS)
		{
			return false;
		}

		long vBefore = before.total();
		// The direction comes from the first frame; a first frame equal to the previous value
		// counts as downward and is then rejected by the loop.
		boolean positive = first.total() - vBefore > 0;
		long minDeviation = Long.MAX_VALUE;
		// Every plateau frame must be on the same side of both neighbours.
		for (int i = 0; i < count; i++)
		{
			long mid = list.get(start + i).total(), d1 = mid - vBefore, d2 = vAfter - mid;
			if (positive ? (d1 <= 0 || d2 >= 0) : (d1 >= 0 || d2 <= 0))
			{
				return false;
			}
			minDeviation = Math.min(minDeviation, Math.min(Math.abs(d1), Math.abs(d2)));
		}
		long baseDelta = Math.abs(vAfter - vBefore);
		// The 10,000 floor keeps the ratio finite and stops tiny balances from making every change
		// look significant.
		long baseWealth = Math.max(10_000L, Math.min(Math.abs(vBefore), Math.abs(vAfter)));
		boolean significant = minDeviation >= MIN_SPIKE_ABS_GP
				|| (double) minDeviation / baseWealth >= MIN_SPIKE_REL_RATIO;
		if (!significant)
		{
			return false;
		}
		// The neighbours must roughly agree: within 35% of the smallest deviation, or within 5% of
		// the larger neighbour plus 500,000. Example: neighbours of 10,000,000 and 10,400,000
		// differ by 400,000, under 1,020,000, so the plateau counts.
		return baseDelta <= 0.35 * minDeviation || baseDelta <= 0.05 * Math.max(Math.abs(vBefore), Math.abs(vAfter)) + 500_000;
	}

	/**
	 * Returns a new list and leaves the input untouched; fewer than three samples are copied
	 * unchanged.
	 */
	public static List<Snapshot> sanitizeHistory(List<Snapshot> snapshots)
	{
		if (snapshots == null || snapshots.size() < 3)
		{
			return snapshots == null ? new ArrayList<>() : new ArrayList<>(snapshots);
		}
		List<Snapshot> list = new ArrayList<>(snapshots);
		boolean changed = true;
		// Runs again while any removal happens, because removing a frame exposes new neighbour
		// groups; stops after five passes at most.
		for (int pass = 0; changed && pass < 5; pass++)
		{
			changed = false;
			for (int i = 1; i < list.size() - 1; i++)
			{
				Snapshot before = list.get(i - 1), cur = list.get(i), after = list.get(i + 1);
				if (isTransientSpike(before.t, before.total(), cur.t, cur.total(), after.t, after.total()))
				{
					// i is decremented so the sample now at this index is checked against its new
					// neighbour.
					list.remove(i);
					changed = true;
					i--;
				}
			}
			// Two adjacent frames that together deviate from their stable neighbours.
			for (int i = 1; i < list.size() - 2; i++)
			{
				Snapshot before = list.get(i - 1), s1 = list.get(i), s2 = list.get(i + 1), after = list.get(i + 2);
				if (isDoubleTransientSpike(before.t, before.total(), s1.t, s1.total(), s2.t, s2.total(), after.t, after.total()))
				{
					list.remove(i + 1);
					list.remove(i);
					changed = true;
					i--;
				}
			}
			for (int i = 1; i < list.size() - 3; i++)
			{
				Snapshot before = list.get(i - 1), s1 = list.get(i), s2 = list.get(i + 1), s3 = list.get(i + 2), after = list.get(i + 3);
				if (isTripleTransientSpike(before.t, before.total(), s1.t, s1.total(), s2.t, s2.total(), s3.t, s3.total(), after.t, after.total()))
				{
					list.remove(i + 2);
					list.remove(i + 1);
					list.remove(i);
					changed = true;
					i--;
				}
			}
			// Longer runs of deviating frames form a plateau rather than a one-sample spike.
			for (int k = 25; k >= 4; k--)
			{
				// The upper bound leaves one sample after the run for the one-argument
				// isPlateauSpike.
				for (int i = 1; i <= list.size() - k - 1; i++)
				{
					if (isPlateauSpike(list, i, k))
					{
						for (int j = 0; j < k; j++)
						{
							// Each removal shifts the next plateau frame to index i, so removing
							// at i k times drops the whole run.
							list.remove(i);
						}
						changed = true;
						i--;
					}
				}
			}
			// Detect login step-glitches
			for (int i = 1; i < list.size() - 2; i++)
			{
				Snapshot before = list.get(i - 1), glitch = list.get(i), after1 = list.get(i + 1), after2 = list.get(i + 2);
				if (isLoginStepGlitch(before.t, before.total(), glitch.t, glitch.total(), after1.t, after1.total(), after2.t, after2.total()))
				{
					list.remove(i);
					changed = true;
					i--;
				}
			}
		}
		return list;
	}

	/**
	 * Detects a login step-glitch: a sample taken at least 10 minutes after the previous one
	 * still shows the previous level, then within 5 minutes the value steps sharply to a new
	 * level that the following sample confirms.
	 */
	public static boolean isLoginStepGlitch(long tBefore, long vBefore, long tGlitch, long vGlitch, long tAfter1, long vAfter1, long tAfter2, long vAfter2)
	{
		// The glitch sample must follow a gap of at least ten minutes.
		if (tGlitch - tBefore < 10 * 60_000L) return false;

		long glitchDuration = tAfter1 - tGlitch;
		// The step must come within MAX_SPIKE_WINDOW_MS of the glitch sample.
		if (glitchDuration <= 0 || glitchDuration > MAX_SPIKE_WINDOW_MS) return false;
		if (tAfter2 - tAfter1 <= 0) return false;

		long drop = Math.abs(vAfter1 - vGlitch);
		long baseWealth = Math.max(10_000L, Math.min(Math.abs(vGlitch), Math.abs(vAfter1)));
		boolean significant = drop >= MIN_SPIKE_ABS_GP || (double) drop / baseWealth >= MIN_SPIKE_REL_RATIO;
		if (!significant) return false;

		// The new level must hold on the next sample
		if (Math.abs(vAfter2 - vAfter1) > Math.max(500_000L, (long) (0.35 * drop))) return false;

		// The glitch sample must still match the level before it
		if (Math.abs(vGlitch - vBefore) > Math.max(500_000L, (long) (0.35 * drop))) return false;

		return true;
	}


	/**
	 * True when two consecutive samples both deviate in the same direction from the stable
	 * samples before and after them, and the deviation is short-lived and significant.
	 */
	public static boolean isDoubleTransientSpike(long tBefore, long vBefore, long tSpike1, long vSpike1, long tSpike2, long vSpike2, long tAfter, long vAfter)
	{
		long l1 = tSpike1 - tBefore, l2 = tSpike2 - tSpike1, l3 = tAfter - tSpike2;
		if (l1 <= 0 || l2 <= 0 || l3 <= 0) return false;
		// The pair itself must lie within one spike window.
		if (l2 > MAX_SPIKE_WINDOW_MS) return false;

		// A wide overall span is allowed only when the pair, together with its shorter outside
		// leg, still fits in the window.
		if (tAfter - tBefore > MAX_SPIKE_WINDOW_MS && Math.min(l1, l3) + l2 > MAX_SPIKE_WINDOW_MS) return false;

		// The pair must step away from both stable neighbours in the same direction.
		long d1a = vSpike1 - vBefore, d2a = vSpike2 - vBefore, d1b = vAfter - vSpike1, d2b = vAfter - vSpike2;
		boolean up = d1a > 0 && d2a > 0 && d1b < 0 && d2b < 0;
		boolean down = d1a < 0 && d2a < 0 && d1b > 0 && d2b > 0;
		if (!up && !down) return false;

		long minExcursion = Math.min(Math.min(Math.abs(d1a), Math.abs(d2a)), Math.min(Math.abs(d1b), Math.abs(d2b)));
		long baseDelta = Math.abs(vAfter - vBefore);
		long baseWealth = Math.max(10_000L, Math.min(Math.abs(vBefore), Math.abs(vAfter)));
		boolean significant = minExcursion >= MIN_SPIKE_ABS_GP || (double) minExcursion / baseWealth >= MIN_SPIKE_REL_RATIO;
		if (!significant) return false;
		return baseDelta <= 0.35 * minExcursion || baseDelta <= 0.05 * Math.max(Math.abs(vBefore), Math.abs(vAfter)) + 500_000;
	}


	/**
	 * Three-sample variant of {@link #isDoubleTransientSpike}.
	 */
	public static boolean isTripleTransientSpike(long tBefore, long vBefore, long tSpike1, long vSpike1, long tSpike2, long vSpike2, long tSpike3, long vSpike3, long tAfter, long vAfter)
	{
		long l1 = tSpike1 - tBefore, l2 = tSpike2 - tSpike1, l3 = tSpike3 - tSpike2, l4 = tAfter - tSpike3;
		if (l1 <= 0 || l2 <= 0 || l3 <= 0 || l4 <= 0) return false;
		// The three samples must lie within one spike window.
		if (l2 + l3 > MAX_SPIKE_WINDOW_MS) return false;

		// Same rule as the pair case, with both inner legs counted.
		if (tAfter - tBefore > MAX_SPIKE_WINDOW_MS && Math.min(l1, l4) + l2 + l3 > MAX_SPIKE_WINDOW_MS) return false;

		// All three samples must step away from both stable neighbours in the same direction.
		long d1 = vSpike1 - vBefore, d2 = vSpike2 - vBefore, d3 = vSpike3 - vBefore, d4 = vAfter - vSpike1, d5 = vAfter - vSpike2, d6 = vAfter - vSpike3;
		boolean up = d1 > 0 && d2 > 0 && d3 > 0 && d4 < 0 && d5 < 0 && d6 < 0;
		boolean down = d1 < 0 && d2 < 0 && d3 < 0 && d4 > 0 && d5 > 0 && d6 > 0;
		if (!up && !down) return false;

		long minExcursion = Math.min(Math.min(Math.abs(d1), Math.min(Math.abs(d2), Math.abs(d3))), Math.min(Math.abs(d4), Math.min(Math.abs(d5), Math.abs(d6))));
		long baseDelta = Math.abs(vAfter - vBefore);
		long baseWealth = Math.max(10_000L, Math.min(Math.abs(vBefore), Math.abs(vAfter)));
		boolean significant = minExcursion >= MIN_SPIKE_ABS_GP || (double) minExcursion / baseWealth >= MIN_SPIKE_REL_RATIO;
		if (!significant) return false;
		return baseDelta <= 0.35 * minExcursion || baseDelta <= 0.05 * Math.max(Math.abs(vBefore), Math.abs(vAfter)) + 500_000;
	}


	/**
	 * True when the sample at {@code tSpike} is a brief, significant deviation between its
	 * neighbours: it lies strictly above both or strictly below both, the spike is short-lived,
	 * and the neighbours themselves are close to each other.
	 */
	public static boolean isTransientSpike(long tBefore, long vBefore, long tSpike, long vSpike, long tAfter, long vAfter)
	{
		long legBefore = tSpike - tBefore, legAfter = tAfter - tSpike;
		if (legBefore <= 0 || legAfter <= 0) return false;
		// Either the whole span fits the window, or at least one leg is short.
		boolean transientDuration = tAfter - tBefore <= MAX_SPIKE_WINDOW_MS || Math.min(legBefore, legAfter) <= MAX_SPIKE_WINDOW_MS;
		if (!transientDuration) return false;

		long d1 = vSpike - vBefore, d2 = vAfter - vSpike;
		// Rejects any sample that equals a neighbour or lies between the neighbours.
		if ((d1 > 0 && d2 >= 0) || (d1 < 0 && d2 <= 0) || d1 == 0 || d2 == 0) return false;

		long spikeMag = Math.min(Math.abs(d1), Math.abs(d2));
		long baseDelta = Math.abs(vAfter - vBefore);
		long baseWealth = Math.max(10_000L, Math.min(Math.abs(vBefore), Math.abs(vAfter)));
		boolean significant = spikeMag >= MIN_SPIKE_ABS_GP || (double) spikeMag / baseWealth >= MIN_SPIKE_REL_RATIO;
		if (!significant) return false;
		return baseDelta <= 0.35 * spikeMag || baseDelta <= 0.05 * Math.max(Math.abs(vBefore), Math.abs(vAfter)) + 500_000;
	}

	/**
	 * Record a completed buy transaction for the given item.
	 * This updates the rolling 4-hour window used for GE buy limit tracking.
	 *
	 * @param itemId   The canonical item ID.
	 * @param quantity The number of items bought in this transaction.
	 * @param now      The current timestamp in milliseconds.
	 */
	public void recordBuy(int itemId, int quantity, long now)
	{
		// Non-positive ids and quantities are ignored.
		if (quantity <= 0 || itemId <= 0) return;
		if (geBuyLimits == null) geBuyLimits = new ConcurrentHashMap<>();

		GeBuyLimit lim = geBuyLimits.computeIfAbsent(itemId, id -> new GeBuyLimit(id, 0, 0, 0));
		// Locks the entry so concurrent buys of one item are counted once each.
		synchronized (lim)
		{
			// GE buy limits reset every 4 hours from the first purchase in the window
			if (lim.windowStart != 0 && (now - lim.windowStart) < FOUR_HOURS_MS)
			{
				lim.bought += quantity;
			}
			else
			{
				lim.windowStart = now;
				lim.bought = quantity;
			}
			lim.lastTradeTime = now;
		}
	}

	/**
	 * Get remaining GE purchase quota for a given item.
	 * Uses the tracked purchases within the rolling 4-hour GE buy limit window.
	 *
	 * @param itemId      The canonical item ID.
	 * @param itemGeLimit The GE buy limit of this item.
	 * @param now         The current timestamp in milliseconds.
	 * @return a {@link GeLimitInfo} containing remaining quota and reset timer.
	 */
	public GeLimitInfo getBuyLimitInfo(int itemId, int itemGeLimit, long now)
	{
		GeBuyLimit lim = geBuyLimits != null ? geBuyLimits.get(itemId) : null;
		if (lim == null || lim.windowStart == 0)
		{
			// With no entry or no window start, the full limit is reported as free and the window
			// as inactive.
			return new GeLimitInfo(itemId, itemGeLimit, 0, itemGeLimit, 0, false);
		}
		synchronized (lim)
		{
			long elapsed = now - lim.windowStart;
			if (elapsed >= FOUR_HOURS_MS)
			{
				return new GeLimitInfo(itemId, itemGeLimit, 0, itemGeLimit, 0, false);
			}
			int bought = lim.bought;
			// A limit of zero or less gives 0 remaining; overbuying is clamped to 0.
			int remaining = Math.max(0, itemGeLimit > 0 ? itemGeLimit - bought : 0);
			// Example: 3 hours elapsed leaves 3,600,000 ms until reset.
			long resetInMs = FOUR_HOURS_MS - elapsed;
			return new GeLimitInfo(itemId, itemGeLimit, bought, remaining, resetInMs, true);
		}
	}

	public void clearBuyLimits()
	{
		if (geBuyLimits != null)
		{
			geBuyLimits.clear();
		}
		// Always replaces with a new eight-slot array, keeping the invariant normalize() sets.
		geBuyLimitSlots = new GeBuyLimitSlot[8];
	}

	/**
	 * Only records the reset time; nothing here uses it.
	 */
	public void resetHourly(boolean isSession)
	{
		long n = System.currentTimeMillis();
		if (isSession) resetHourlySessionAt = n;
		else resetHourlyNowAt = n;
	}
}
