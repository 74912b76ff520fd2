package com.example.essentialsplus.loot.droptable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One line of a drop table: its source section, the item, the stated rarity
 * and the quantity range.
 *
 * <p>Per-item chances across a whole variant are worked out in
 * {@link DropTable#rates}.
 *
 * @see DropTable
 */
public class DropLine
{
	// "1/128", "512/1,715" - the stated rarity for a single drop roll.
	private static final Pattern FRACTION = Pattern.compile("([\\d.]+)\\s*/\\s*([\\d.]+)");

	/** The source column, kept verbatim; a "#" separates the page from its section. */
	public final String source;
	/** Item name exactly as written. */
	public final String item;
	/** Raw rarity cell. */
	public final String rarityText;
	/**
	 * Chance of this line on a single drop roll, or NaN when the rarity is
	 * neither "Always" nor a fraction.
	 */
	public final double chance;
	/** Number of drop rolls per kill; at least 1. */
	public final int rolls;
	public final int qtyLow;
	public final int qtyHigh;

	public DropLine(String source, String item, String rarityText, int rolls, int qtyLow, int qtyHigh)
	{
		// Null text fields become empty strings so parsing, grouping and the item filter in rates
		// never meet null.
		this.source = source == null ? "" : source;
		this.item = item == null ? "" : item;
		this.rarityText = rarityText == null ? "" : rarityText;
		this.chance = parseRarity(this.rarityText);
		// Roll count is clamped to at least 1 and the quantity range to 0 <= low <= high; a range
		// given as 5..2 becomes 5..5.
		this.rolls = Math.max(1, rolls);
		this.qtyLow = Math.max(0, qtyLow);
		this.qtyHigh = Math.max(this.qtyLow, qtyHigh);
	}

	/**
	 * The rarity re-expressed per kill: the per-roll chance times the roll
	 * count, capped at the roll count. NaN when the rarity has no number.
	 */
	public double hitsPerKill()
	{
		// Example: chance 1/128 with 3 rolls gives 3/128, about 0.0234. The cap only applies when
		// chance is 1 (an "Always" line), giving exactly rolls.
		return Double.isNaN(chance) ? Double.NaN : Math.min(chance * rolls, rolls);
	}

	/**
	 * "1/128" style rarities -> probability per roll, capped at 1. "Always" is
	 * a guaranteed drop (chance 1); anything without a fraction, or with a zero
	 * denominator, is NaN.
	 */
	static double parseRarity(String rarityText)
	{
		// Commas are stripped first so "512/1,715" parses as 512/1715, which is about 0.2985.
		String t = rarityText.replace(",", "").trim();
		if (t.equalsIgnoreCase("always"))
		{
			return 1.0;
		}
		Matcher m = FRACTION.matcher(t);
		if (!m.find())
		{
			return Double.NaN;
		}
		try
		{
			double num = Double.parseDouble(m.group(1));
			double den = Double.parseDouble(m.group(2));
			// Chance is capped at 1, so "3/2" reads as a guaranteed drop; a zero denominator gives
			// NaN rather than infinity.
			return den > 0 ? Math.min(1.0, num / den) : Double.NaN;
		}
		catch (NumberFormatException e)
		{
			return Double.NaN;
		}
	}
}
