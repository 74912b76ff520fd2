package com.example.essentialsplus;

import com.example.essentialsplus.ui.TimeFilter;
import com.example.essentialsplus.ui.TimeRange;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Tests for the custom time-range functionality.
 */
public class TimeRangeTest
{
	// ========== TimeRange Enum Tests ==========

	@Test
	public void testDefaults()
	{
		// Verify all built-in values exist and are named correctly
		assertEquals("Now", TimeRange.CURRENT.getLabel());
		assertEquals("Sess", TimeRange.SESSION.getLabel());
		assertEquals("1H", TimeRange.HOUR.getLabel());
		assertEquals("1D", TimeRange.DAY.getLabel());
		assertEquals("1W", TimeRange.WEEK.getLabel());
		assertEquals("1M", TimeRange.MONTH.getLabel());
		assertEquals("All", TimeRange.ALL.getLabel());
		// Seven built-in values; custom ranges made by parseCustom or custom() are not counted in
		// values().
		assertEquals(7, TimeRange.values().length);
		
		// Verify special ranges
		assertTrue(TimeRange.CURRENT.isCurrent());
		assertTrue(TimeRange.SESSION.isSession());
		assertTrue(TimeRange.ALL.isAll());
	}

	// ========== parseCustom Tests ==========

	@Test
	public void testParseCustomWeeks()
	{
		// "1w" should create a valid week-based custom TimeRange
		TimeRange r1w = TimeRange.parseCustom("1w");
		assertNotNull(r1w);
		assertEquals("1W", r1w.getLabel());
		// One week is 604,800,000 ms, built with a long first factor so the product cannot
		// overflow int.
		assertEquals(7L * 24 * 60 * 60 * 1000, r1w.getMillis());

		// "2w" should create a valid 2-week custom TimeRange
		TimeRange r2w = TimeRange.parseCustom("2w");
		assertNotNull(r2w);
		assertEquals("2W", r2w.getLabel());
		assertEquals(2L * 7 * 24 * 60 * 60 * 1000, r2w.getMillis());

		// "3w" should create a valid 3-week custom TimeRange
		TimeRange r3w = TimeRange.parseCustom("3w");
		assertNotNull(r3w);
		assertEquals("3W", r3w.getLabel());
		// Three weeks come out as 1,814,400,000 ms, a count that parseCustom builds directly
		// rather than snapping to a preset.
		assertEquals(3L * 7 * 24 * 60 * 60 * 1000, r3w.getMillis());

		// "5w" should create a valid 5-week custom TimeRange
		TimeRange r5w = TimeRange.parseCustom("5w");
		assertNotNull(r5w);
		assertEquals("5W", r5w.getLabel());
		assertEquals(5L * 7 * 24 * 60 * 60 * 1000, r5w.getMillis());

		// "4 weeks" should also work
		TimeRange rWeeks = TimeRange.parseCustom("4 weeks");
		assertNotNull(rWeeks);
		assertEquals("4W", rWeeks.getLabel());
		// The long form "4 weeks", with a space and a plural unit word, gives the same "4W" label
		// as "4w".
		assertEquals(4L * 7 * 24 * 60 * 60 * 1000, rWeeks.getMillis());
	}

	@Test
	public void testParseCustomDaysHoursMinutesYears()
	{
		// Day-based custom range
		TimeRange d3 = TimeRange.parseCustom("3d");
		assertNotNull(d3);
		assertEquals("3D", d3.getLabel());
		assertEquals(3L * 24 * 60 * 60 * 1000, d3.getMillis());

		// Hour-based custom range
		TimeRange h12 = TimeRange.parseCustom("12h");
		assertNotNull(h12);
		assertEquals("12H", h12.getLabel());
		assertEquals(12L * 60 * 60 * 1000, h12.getMillis());

		// Year-based custom range
		TimeRange y2 = TimeRange.parseCustom("2y");
		assertNotNull(y2);
		assertEquals("2Y", y2.getLabel());
		// 365 * 2 = 730 days in ms
		assertEquals(730L * 24 * 60 * 60 * 1000, y2.getMillis());

		// Minute-based custom range
		TimeRange m30 = TimeRange.parseCustom("30m");
		assertNotNull(m30);
		// Minutes keep a lowercase "m" in the label so they are not read as months, which display
		// as "M".
		assertEquals("30m", m30.getLabel());
		assertEquals(30L * 60 * 1000, m30.getMillis());

		// Month-based custom range
		TimeRange mo2 = TimeRange.parseCustom("2m");
		assertNotNull(mo2);
		assertEquals("2M", mo2.getLabel());
		// A bare "m" after a number of 2 or more is taken as months, not minutes, while "30m"
		// stays minutes; each month is a flat 30 days, so 2 months is 60 days.
		assertEquals(60L * 24 * 60 * 60 * 1000, mo2.getMillis());

		// "mo" always means months, so "6mo" is 180 days, or 15,552,000,000 ms.
		TimeRange mo6 = TimeRange.parseCustom("6mo");
		assertNotNull(mo6);
		assertEquals("6M", mo6.getLabel());
		assertEquals(6L * 30 * 24 * 60 * 60 * 1000, mo6.getMillis());
	}

	@Test
	public void testSpecialKeywords()
	{
		// "now" maps to CURRENT
		assertEquals(TimeRange.CURRENT, TimeRange.parseCustom("now"));

		// "sess" / "session" map to SESSION
		assertEquals(TimeRange.SESSION, TimeRange.parseCustom("sess"));
		// Both the short and the long keyword resolve to the same SESSION value rather than a
		// custom range.
		assertEquals(TimeRange.SESSION, TimeRange.parseCustom("session"));

		// "all" maps to ALL
		assertEquals(TimeRange.ALL, TimeRange.parseCustom("all"));
	}

	@Test
	public void testInvalidInputs()
	{
		// Null returns null
		assertNull(TimeRange.parseCustom(null));

		// Empty/blank returns null
		assertNull(TimeRange.parseCustom(""));
		// Whitespace-only input is treated like empty input and yields null.
		assertNull(TimeRange.parseCustom("   "));

		// No number returns null
		assertNull(TimeRange.parseCustom("abc"));

		// Negative and zero amounts return null
		assertNull(TimeRange.parseCustom("-5d"));  // negative not allowed
		// Only amounts greater than zero are accepted; a sign or a zero count yields null.
		assertNull(TimeRange.parseCustom("0h"));   // zero not allowed
	}

	// ========== parse (enum name) Tests ==========

	@Test
	public void testParseSerialization()
	{
		// Custom ranges round-trip through parse()
		TimeRange r2w = TimeRange.custom("2W", 14L * 24 * 60 * 60 * 1000);
		// name() of a custom range is its serialized form, so parse() must rebuild an equal value
		// with the same label and millis.
		String serialized = r2w.name();
		TimeRange restored = TimeRange.parse(serialized);
		assertEquals(r2w, restored);
		assertEquals("2W", restored.getLabel());
		assertEquals(14L * 24 * 60 * 60 * 1000, restored.getMillis());

		// Legacy and built-in names map to built-in values
		assertEquals(TimeRange.WEEK, TimeRange.parse("TWO_WEEKS"));
		assertEquals(TimeRange.MONTH, TimeRange.parse("QUARTER"));
		assertEquals(TimeRange.HOUR, TimeRange.parse("HOUR"));
	}

	// ========== TimeFilter Slot Tests ==========

	@Test
	public void testTimeFilterCustomSlots()
	{
		AtomicReference<String> savedSlots = new AtomicReference<>();
		// The last argument is the persistence callback; it receives the serialized slot string
		// whenever slots change.
		TimeFilter filter = new TimeFilter(TimeRange.DAY, null, null, savedSlots::set);

		// Default 7 slots
		assertEquals(7, filter.getSlots().size());
		assertEquals(TimeRange.CURRENT, filter.getSlots().get(0));
		assertEquals(TimeRange.SESSION, filter.getSlots().get(1));
		assertEquals(TimeRange.HOUR, filter.getSlots().get(2));
		assertEquals(TimeRange.DAY, filter.getSlots().get(3));
		assertEquals(TimeRange.WEEK, filter.getSlots().get(4));
		assertEquals(TimeRange.MONTH, filter.getSlots().get(5));
		assertEquals(TimeRange.ALL, filter.getSlots().get(6));

		// DAY sits in slot 3
		assertEquals(3, filter.getSlotIndex(TimeRange.DAY));

		// Set a custom range in slot 2 (replacing HOUR)
		TimeRange r2w = TimeRange.custom("2W", 14L * 24 * 60 * 60 * 1000);
		// Replacing a slot fires the callback, so the saved string must then contain the custom
		// label.
		filter.setSlot(2, r2w);
		assertEquals(r2w, filter.getSlots().get(2));
		assertEquals(2, filter.getSlotIndex(r2w));

		// Verify persistence callback fired
		assertNotNull(savedSlots.get());
		assertTrue(savedSlots.get().contains("2W"));

		// Active selection with a custom range works via set()
		filter.set(r2w);
		// now is read after start(), so start is at most 14 days before now and at most a few
		// seconds earlier than that.
		long start = filter.start();
		long now = System.currentTimeMillis();
		// 2 weeks back = now minus 14 days, approximately (within 5s tolerance)
		assertTrue(start <= now - 14L * 24 * 60 * 60 * 1000);
		assertTrue(start >= now - 14L * 24 * 60 * 60 * 1000 - 5000);

		// "in" label shows the range name
		assertEquals("in 2W", filter.inLabel());

		// Reset slot restores default
		filter.resetSlot(2);
		// resetSlot puts back the default for that one index only, here HOUR at index 2.
		assertEquals(TimeRange.HOUR, filter.getSlots().get(2));

		// resetSlots restores all defaults
		filter.setSlot(0, r2w);
		filter.resetSlots();
		assertEquals(TimeRange.CURRENT, filter.getSlots().get(0));
	}

	// ========== restoreSlots Tests ==========

	@Test
	public void testRestoreSlotsFromConfig()
	{
		// Simulate persisted 7-slot configuration with 2 custom ranges
		String configStr = "CURRENT,SESSION,CUSTOM:5W:3024000000,DAY,WEEK,CUSTOM:2Y:63072000000,ALL";

		// A non-null config string is used in place of the default slot layout, and a null
		// callback is allowed.
		TimeFilter filter = new TimeFilter(TimeRange.DAY, null, configStr, null);

		// All 7 slots restored
		assertEquals(7, filter.getSlots().size());
		// Slot 2 = custom 5W
		assertEquals("5W", filter.getSlots().get(2).getLabel());
		assertEquals(5L * 7 * 24 * 60 * 60 * 1000, filter.getSlots().get(2).getMillis());
		// Slot 5 = custom 2Y
		assertEquals("2Y", filter.getSlots().get(5).getLabel());
		assertEquals(730L * 24 * 60 * 60 * 1000, filter.getSlots().get(5).getMillis());
	}
}
