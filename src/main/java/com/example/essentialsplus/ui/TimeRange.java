package com.example.essentialsplus.ui;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A rolling time range for historical stats; the predefined ranges plus custom ones,
 *  with enum-like name(), ordinal(), values() and valueOf(). */
public final class TimeRange {
	/** Current activity; its window is defined by TimeFilter. */
	public static final TimeRange CURRENT = new TimeRange("CURRENT", "Now", -1);
	/** Session range; its start is held by TimeFilter. */
	public static final TimeRange SESSION = new TimeRange("SESSION", "Sess", -1);
	/** Last 1 hour of history. */
	public static final TimeRange HOUR = new TimeRange("HOUR", "1H", 3_600_000L);
	/** Last 1 day (24 hours) of history. */
	public static final TimeRange DAY = new TimeRange("DAY", "1D", 86_400_000L);
	/** Last 7 days of history. */
	public static final TimeRange WEEK = new TimeRange("WEEK", "1W", 604_800_000L);
	/** Last 30 days of history. */
	public static final TimeRange MONTH = new TimeRange("MONTH", "1M", 30L * 24L * 3_600_000L);
	/** All time / no window bounds. */
	public static final TimeRange ALL = new TimeRange("ALL", "All", -1);

	/** All default options in linear sequential order. */
	public static final TimeRange[] DEFAULT_VALUES = {
		CURRENT,
		SESSION,
		HOUR,
		DAY,
		WEEK,
		MONTH,
		ALL
	};

	/** Copy of the default ranges, like an enum's values(). */
	public static TimeRange[] values() {
		// Cloned so callers cannot reorder or replace the shared defaults.
		return DEFAULT_VALUES.clone();
	}

	/** Default range by exact name, like an enum's valueOf(). */
	public static TimeRange valueOf(String name) {
		if (name == null) throw new NullPointerException("Name is null");
		for (TimeRange r : DEFAULT_VALUES) {
			if (r.name().equals(name)) {
				return r;
			}
		}
		throw new IllegalArgumentException("No constant " + name);
	}

	private final String id;
	private final String label;
	private final long millis;

	public TimeRange(String id, String label, long millis) {
		this.id = id;
		this.label = label;
		this.millis = millis;
	}

	/** Persisted name, like Enum.name(). */
	public String name() {
		// Predefined and custom() ranges always have an id; the fallback serves only ranges built
		// with a null id.
		return id != null ? id : (millis > 0 ? "CUSTOM:" + label + ":" + millis : label);
	}

	/** Index among the default ranges, like Enum.ordinal(); -1 for custom ranges. */
	public int ordinal() {
		for (int i = 0; i < DEFAULT_VALUES.length; i++) {
			if (this.equals(DEFAULT_VALUES[i])) {
				return i;
			}
		}
		return -1;
	}

	/** True for the "Now" range. */
	public boolean isCurrent() {
		// Matching also on id or label lets parsed or copied instances count as "Now", not just
		// the constant.
		return this == CURRENT || "CURRENT".equals(id) || "Now".equals(label);
	}

	/** True for the session range. */
	public boolean isSession() {
		return this == SESSION || "SESSION".equals(id) || "Sess".equals(label);
	}

	/** True if this represents the all-time range. */
	public boolean isAll() {
		return this == ALL || "ALL".equals(id) || "All".equals(label);
	}

	/** Getter for unique string identifier. */
	public String getId() {
		return id;
	}

	/** Getter for short tab label. */
	public String getLabel() {
		return label;
	}

	/** Getter for time period in milliseconds. */
	public long getMillis() {
		return millis;
	}

	/**
	 * Factory for custom time ranges; returns the matching default range instead
	 * when label and length are the same.
	 */
	public static TimeRange custom(String label, long millis) {
		for (TimeRange def : DEFAULT_VALUES) {
			// Label compared without case, so "1h" typed as 60 minutes of millis resolves to HOUR
			// itself.
			if (def.millis == millis && def.label.equalsIgnoreCase(label)) {
				return def;
			}
		}
		return new TimeRange("CUSTOM:" + label + ":" + millis, label, millis);
	}

	/**
	 * Parse custom time text inputs (e.g. "13d", "90m", "2h", "12w", "15s")
	 */
	public static TimeRange parseCustom(String input) {
		if (input == null) return null;
		String s = input.trim();
		if (s.isEmpty()) return null;

		if (s.equalsIgnoreCase("now")) return TimeRange.CURRENT;
		if (s.equalsIgnoreCase("sess") || s.equalsIgnoreCase("session")) return TimeRange.SESSION;
		if (s.equalsIgnoreCase("all") || s.equalsIgnoreCase("all time")) return TimeRange.ALL;

		Matcher m = PATTERN.matcher(s);
		if (!m.matches()) return null;

		try {
			double val = Double.parseDouble(m.group(1));
			// The regex allows "0" and "0.0", which are rejected here.
			if (val <= 0 || Double.isNaN(val) || Double.isInfinite(val)) return null;
			String rawUnit = m.group(2);
			String unit = rawUnit.toLowerCase(Locale.ROOT);

			long millis;
			String label;
			// Whole values print without decimals; fractions are rounded to one place, so "1.25h"
			// is labelled 1.3H while millis keep 4_500_000.
			String numStr = (val == (long) val)
				? String.valueOf((long) val)
				: String.format(Locale.ROOT, "%.1f", val);

			// Checked before months, so "s" and "sec..." never reach the month or minute tests.
			if (unit.equals("s") || unit.startsWith("sec")) {
				millis = (long) (val * 1000);
				label = numStr + "s";
			} else if (unit.equals("min") || unit.startsWith("minute")) {
				millis = (long) (val * 60 * 1000);
				label = numStr + "m";
			} else if (unit.equals("h") || unit.startsWith("hour") || unit.startsWith("hr")) {
				millis = (long) (val * 3_600_000L);
				label = numStr + "H";
			} else if (unit.equals("d") || unit.startsWith("day")) {
				millis = (long) (val * 86_400_000L);
				label = numStr + "D";
			} else if (unit.equals("w") || unit.startsWith("week") || unit.startsWith("wk")) {
				millis = (long) (val * 7 * 86_400_000L);
				label = numStr + "W";
			} else if (unit.equals("mo") || unit.startsWith("mon") || unit.startsWith("month") || rawUnit.equals("M")) {
				millis = (long) (val * 30 * 86_400_000L);
				label = numStr + "M";
			} else if (unit.equals("y") || unit.startsWith("year") || unit.startsWith("yr")) {
				millis = (long) (val * 365 * 86_400_000L);
				label = numStr + "Y";
			} else if (unit.equals("m")) {
				// lowercase "m": minutes from 15 up, months below
				if (val >= 15) {
					millis = (long) (val * 60 * 1000);
					label = numStr + "m";
				} else {
					millis = (long) (val * 30 * 86_400_000L);
					label = numStr + "M";
				}
			} else {
				return null;
			}

			// Guards tiny values, e.g. "0.0001s" truncating to 0 ms.
			if (millis <= 0) return null;
			return TimeRange.custom(label, millis);
		} catch (Exception e) {
			return null;
		}
	}

	private static final Pattern PATTERN = Pattern.compile("^([0-9]+(?:\\.[0-9]+)?)\\s*([a-zA-Z]+)$");

	/** Parse a persisted name back to a range; defaults to DAY when empty or unknown. */
	public static TimeRange parse(String name) {
		if (name == null || name.trim().isEmpty()) return DAY;
		name = name.trim();

		// Legacy names map to the nearest remaining range
		if ("TWO_WEEKS".equals(name)) {
			return WEEK;
		}
		if ("QUARTER".equals(name)) {
			return MONTH;
		}

		for (TimeRange r : DEFAULT_VALUES) {
			// Also matches by label, so a persisted "1D" or "now" maps to its predefined range.
			if (r.name().equalsIgnoreCase(name) || r.getLabel().equalsIgnoreCase(name)) {
				return r;
			}
		}

		// Check for custom tab prefix
		if (name.startsWith("CUSTOM:")) {
			String[] p = name.split(":", 3);
			if (p.length == 3) {
				try {
					// Keeps the full persisted string as id, so name() round-trips unchanged; a
					// non-numeric length falls through to parseCustom.
					return new TimeRange(name, p[1], Long.parseLong(p[2]));
				} catch (NumberFormatException ignore) {
				}
			}
		}

		// Direct typed custom text support (such as "13d", "90m", "now", etc.)
		TimeRange custom = parseCustom(name);
		if (custom != null) {
			return custom;
		}

		return DAY;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		TimeRange that = (TimeRange) o;
		// Identity is label plus length, not id, so a custom range equal to a default in both is
		// the same slot for getSlotIndex and ordinal.
		return millis == that.millis && Objects.equals(label, that.label);
	}

	@Override
	public int hashCode() {
		return Objects.hash(label, millis);
	}

	@Override
	public String toString() {
		return label;
	}
}
