package com.example.essentialsplus.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.IntPredicate;
import java.util.function.IntToLongFunction;

/** Shared "stats in <range>" selection with a configurable list of range slots. */
public final class TimeFilter {
	/** Length of the "current" range (now − ACTIVE_GAP), and the largest gap allowed
	 *  between entries of a gain streak. */
	public static final long ACTIVE_GAP = 5 * 60_000L;

	// Start of the "Sess" range; seeded when the filter is created and moved via
	// setSessionStart(...). Held per filter instance, so each filter has its own session.
	private volatile long sessionStart = System.currentTimeMillis();

	/**
	 * Slot order here is also the reset target for resetSlot(index), so indices must line up with
	 * the persisted list.
	 */
	public static final TimeRange[] DEFAULT_SLOTS = {
		TimeRange.CURRENT,
		TimeRange.SESSION,
		TimeRange.HOUR,
		TimeRange.DAY,
		TimeRange.WEEK,
		TimeRange.MONTH,
		TimeRange.ALL,
	};

	// Active slots list, as many as DEFAULT_SLOTS
	private final List<TimeRange> slots = new CopyOnWriteArrayList<>();

	private volatile TimeRange range;
	private final Consumer<TimeRange> onPersist;
	private final Consumer<String> onPersistSlots;
	private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

	public TimeFilter(TimeRange initial, Consumer<TimeRange> onPersist) {
		this(initial, onPersist, null, null);
	}

	public TimeFilter(TimeRange initial, Consumer<TimeRange> onPersist, String savedSlots, Consumer<String> onPersistSlots) {
		this.onPersist = onPersist;
		this.onPersistSlots = onPersistSlots;
		initSlots(savedSlots);
		this.range = initial == null ? TimeRange.DAY : initial;
	}

	private void initSlots(String saved) {
		slots.clear();
		if (saved != null && !saved.trim().isEmpty()) {
			String[] parts = saved.split(",");
			for (String part : parts) {
				// parse never returns null and maps unknown names to DAY, so bad entries become
				// DAY rather than being dropped.
				TimeRange r = parse(part.trim());
				if (r != null) {
					slots.add(r);
				}
			}
		}
		// Fall back to the default slots if the saved count doesn't match
		if (slots.size() != DEFAULT_SLOTS.length) {
			slots.clear();
			for (TimeRange def : DEFAULT_SLOTS) {
				slots.add(def);
			}
		}
	}

	/** @return an unmodifiable snapshot of the current slot settings, in order */
	public List<TimeRange> getSlots() {
		return Collections.unmodifiableList(new ArrayList<>(slots));
	}

	/** Index of the given range in the slot list (matched by equals), or -1. */
	public int getSlotIndex(TimeRange r) {
		if (r == null) return -1;
		for (int i = 0; i < slots.size(); i++) {
			if (r.equals(slots.get(i))) {
				return i;
			}
		}
		return -1;
	}

	public void setSlot(int index, TimeRange newRange) {
		// Out-of-range index or null range is ignored silently; nothing is persisted or notified.
		if (index < 0 || index >= slots.size() || newRange == null) return;
		slots.set(index, newRange);
		persistSlots();
		for (Runnable l : listeners) l.run();
	}

	public void resetSlot(int index) {
		if (index < 0 || index >= slots.size()) return;
		slots.set(index, DEFAULT_SLOTS[index]);
		persistSlots();
		for (Runnable l : listeners) l.run();
	}

	public void resetSlots() {
		slots.clear();
		for (TimeRange def : DEFAULT_SLOTS) {
			slots.add(def);
		}
		persistSlots();
		for (Runnable l : listeners) l.run();
	}

	private void persistSlots() {
		if (onPersistSlots != null) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < slots.size(); i++) {
				if (i > 0) sb.append(",");
				// Uses name(), which TimeRange.parse reads back, including the CUSTOM:label:millis
				// form.
				sb.append(slots.get(i).name());
			}
			onPersistSlots.accept(sb.toString());
		}
	}

	/** Parse a persisted name back to a range; DAY if unknown. */
	public static TimeRange parse(String name) {
		return TimeRange.parse(name);
	}

	/** Active range. */
	public TimeRange getRange() {
		return range;
	}

	/** Short tab label for the active range, e.g. "All" / "1D". */
	public String getLabel() {
		return range != null ? range.getLabel() : "";
	}

	/** Sub-label suffix for stats, e.g. "in 1D", "this session", "total". */
	public String inLabel() {
		if (range == null || range.isAll()) {
			return "total";
		}
		if (range.isCurrent()) {
			return "right now";
		}
		if (range.isSession()) {
			return "this session";
		}
		return "in " + range.getLabel();
	}

	/** Start timestamp (ms) of the "Sess" range. */
	public long getSessionStart() {
		return sessionStart;
	}

	/** Move the session start and notify listeners that the filter changed. */
	public void setSessionStart(long t) {
		sessionStart = t;
		for (Runnable l : listeners) {
			l.run();
		}
	}

	/** True for the "Now" range, which covers only the last ACTIVE_GAP. */
	public boolean isCurrent() {
		return range != null && range.isCurrent();
	}

	/** Epoch-ms start of the active range; 0 means no floor. */
	public long start() {
		long now = System.currentTimeMillis();
		if (range == null || range.isAll()) return 0;
		if (range.isSession()) return sessionStart;
		// "Now" ignores the range's own millis (-1) and uses ACTIVE_GAP instead.
		if (range.isCurrent()) return now - ACTIVE_GAP;
		return now - range.getMillis();
	}

	/**
	 * Start of the gain streak ending at the newest entry. Walks backwards from {@code now}; each
	 * gain becomes the new anchor, and the walk stops at the first entry more than ACTIVE_GAP before
	 * the current anchor. The start is at most one minute before the earliest gain, and never before
	 * the entry preceding it.
	 * @param time epoch ms of item i
	 * @param gain true when item i is a qualifying gain
	 * @return epoch ms at which the current streak starts; MAX_VALUE if there's no streak
	 */
	public static long streakStart(int size, IntToLongFunction time,
		IntPredicate gain, long now) {
		int first = -1;
		long firstTime = now;
		for (int i = size - 1; i >= 0; i--) {
			long t = time.applyAsLong(i);
			// The gap is measured from the latest anchor, so entries without a gain extend the
			// walk only while within ACTIVE_GAP of the last gain, or of now before any gain.
			if (firstTime - t > ACTIVE_GAP) {
				break; // gap too large: the streak ends here
			}
			if (gain.test(i)) {
				first = i;
				firstTime = t;
			}
		}
		if (first < 0) {
			return Long.MAX_VALUE; // no streak
		}
		// At most one minute before the earliest gain, but not before the entry preceding it.
		long start = firstTime - 60_000L;
		// Example: gains at 10:00 and 10:03 with the entry before at 9:59:30 give max(9:59:30,
		// 9:59:00) = 9:59:30.
		return first > 0 ? Math.max(time.applyAsLong(first - 1), start) : start;
	}

	/** Switch to a new range, persist it if changed, and notify listeners. */
	public void set(TimeRange r) {
		if (r == null) return;
		// Listeners run even when the range is unchanged; only persisting is skipped.
		boolean changed = !r.equals(range);
		range = r;
		if (changed) {
			if (onPersist != null) {
				onPersist.accept(r);
			}
		}
		for (Runnable l : listeners) {
			l.run();
		}
	}

	public void addListener(Runnable r) {
		listeners.add(r);
	}

	public void removeListener(Runnable r) {
		listeners.remove(r);
	}
}
