package com.example.essentialsplus.loot.droptable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One monster page's drop table, split into variants by the {@code #Section}
 * part of each line's source.
 *
 * <p>Sections without a "#" and large sections each become a variant of their
 * own. Small "#" sections (under a third of the largest section's line count)
 * are extras: each one is shown stacked onto the first main variant.
 */
public class DropTable
{
	/** One drop variant of the page. */
	public static final class Variant
	{
		/** Tab label: the section name, {@code Standard}, or the page name for an empty source. */
		public final String name;
		public final List<DropLine> lines;

		Variant(String name, List<DropLine> lines)
		{
			this.name = name;
			this.lines = lines;
		}

		@Override
		public String toString()
		{
			return name;
		}
	}

	/** One item's combined chance within a variant. */
	public static final class Rate
	{
		public final String item;
		/** Stated rarity text as-is when there is exactly one line or the sum is NaN, otherwise derived from the summed chance. */
		public final String text;
		/**
		 * Sum of {@link DropLine#hitsPerKill()} over the item's lines. May exceed 1,
		 * and is NaN when any of the lines has no numeric rarity.
		 */
		public final double perKill;

		Rate(String item, String text, double perKill)
		{
			this.item = item;
			this.text = text;
			this.perKill = perKill;
		}
	}

	public final String page;
	public final List<Variant> variants;

	public DropTable(String page, List<DropLine> lines)
	{
		this.page = page;
		this.variants = buildVariants(page, lines);
	}

	/** True when the page had no drop lines at all. */
	public boolean isEmpty()
	{
		return variants.isEmpty();
	}

	/**
	 * Group lines by source and order them into variants: main sections first
	 * (those without a "#" leading), then each small "#" section combined with
	 * the first main one.
	 */
	static List<Variant> buildVariants(String page, List<DropLine> lines)
	{
		// LinkedHashMap keeps sections in first-seen order, and that order decides which main
		// section comes first.
		Map<String, List<DropLine>> groups = new LinkedHashMap<>();
		for (DropLine l : lines)
		{
			groups.computeIfAbsent(l.source, k -> new ArrayList<>()).add(l);
		}
		List<Variant> out = new ArrayList<>();
		if (groups.isEmpty())
		{
			return out;
		}
		// Example: with sections of 30, 12 and 8 lines, max is 30. A "#" section of 8 is an extra
		// (24 < 30), while one of 10 is a main (30 is not < 30).
		int max = groups.values().stream().mapToInt(List::size).max().orElse(0);
		List<String> mains = new ArrayList<>();
		List<String> extras = new ArrayList<>();
		for (Map.Entry<String, List<DropLine>> g : groups.entrySet())
		{
			boolean base = !g.getKey().contains("#");
			// A "#" section under a third of the largest one is an extra.
			(!base && g.getValue().size() * 3 < max ? extras : mains).add(g.getKey());
		}
		// The sort is stable, so sections without "#" come first and each group keeps its page
		// order.
		mains.sort(Comparator.comparing(s -> s.contains("#")));
		// When every section is a small "#" one, the first extra is promoted so there is always a
		// main to stack the extras onto.
		if (mains.isEmpty())
		{
			mains.add(extras.remove(0));
		}
		for (String m : mains)
		{
			out.add(new Variant(label(page, m), groups.get(m)));
		}
		String first = mains.get(0);
		for (String e : extras)
		{
			// Every extra gets a fresh copy of the first main's lines, so the variants never share
			// one mutable list.
			List<DropLine> combined = new ArrayList<>(groups.get(first));
			combined.addAll(groups.get(e));
			out.add(new Variant(label(page, first) + " + " + label(page, e), combined));
		}
		return out;
	}

	/** "Vogre#Attackable" -> "Attackable"; a source without a section is "Standard", an empty one the page name. */
	private static String label(String page, String source)
	{
		int hash = source.indexOf('#');
		// A trailing "#" with no section name falls through and reads as "Standard".
		if (hash >= 0 && hash + 1 < source.length())
		{
			return source.substring(hash + 1);
		}
		return source.isEmpty() ? page : "Standard";
	}

	/**
	 * Per-item chance of one variant: lines for the same item (compared
	 * case-insensitively) are merged by summing their per-kill chances.
	 * Empty and "Nothing" items are skipped. Ordered as first encountered.
	 */
	public static Map<String, Rate> rates(Variant variant)
	{
		Map<String, List<DropLine>> byItem = new LinkedHashMap<>();
		for (DropLine l : variant.lines)
		{
			if (l.item.isEmpty() || l.item.equalsIgnoreCase("Nothing"))
			{
				continue;
			}
			byItem.computeIfAbsent(key(l.item), k -> new ArrayList<>()).add(l);
		}
		Map<String, Rate> out = new LinkedHashMap<>();
		for (Map.Entry<String, List<DropLine>> e : byItem.entrySet())
		{
			List<DropLine> ls = e.getValue();
			// NaN propagates through the sum, so one unparsable line makes the whole item NaN.
			double hits = 0; // NaN if any line has no numeric rarity
			for (DropLine l : ls)
			{
				hits += l.hitsPerKill();
			}
			// A single line keeps its original wording; merged lines are re-expressed, e.g. 1/128
			// + 1/128 gives "1/64.0".
			String text = ls.size() == 1 || Double.isNaN(hits)
				? ls.get(0).rarityText
				: formatChance(hits);
			// Display keeps the first line's spelling of the item, while the map key is the
			// lowercased, trimmed name.
			out.put(e.getKey(), new Rate(ls.get(0).item, text, hits));
		}
		return out;
	}

	/** Probability per kill -> "1/320" / "1/40.3"; a guaranteed drop reads {@code Always}. */
	static String formatChance(double perKill)
	{
		if (perKill >= 1.0)
		{
			return "Always";
		}
		if (perKill <= 0)
		{
			return "?";
		}
		double inv = 1.0 / perKill;
		// At 100 and above the value is rounded to a whole number with a grouping comma, e.g.
		// 0.0003125 gives "1/3,200"; below 100 it keeps one decimal.
		return inv >= 100
			? String.format(Locale.ROOT, "1/%,d", Math.round(inv))
			: String.format(Locale.ROOT, "1/%.1f", inv);
	}

	/** Case-insensitive merge key for item names. */
	public static String key(String name)
	{
		return name.trim().toLowerCase(Locale.ROOT);
	}
}
