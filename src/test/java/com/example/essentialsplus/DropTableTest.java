/*
 * Tests that DropTable merges rows for one item into a single rate keyed by the lowercased item
 * name. It also checks that a fraction becomes drops per kill and that "Varies" yields NaN. A page
 * section after '#' becomes a variant name, and a one-line section is folded into the main table
 * as an extra combined variant.
 */
package com.example.essentialsplus;

import com.example.essentialsplus.loot.droptable.DropLine;
import com.example.essentialsplus.loot.droptable.DropTable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

/** Drop tables: rows merge per item, fractions become drops-per-kill,
    NaN rates mark "Varies" lines, small sections join the main table. */
public class DropTableTest
{
	@Test
	public void combinesRatesPerItem()
	{
		// The two Coins lines are the same item at different rates and must sum.
		List<DropLine> lines = Arrays.asList(
			new DropLine("Zulrah", "Zulrah's scales", "Always", 1, 100, 300),
			new DropLine("Zulrah", "Tanzanite fang", "1/1,024", 2, 1, 1),
			new DropLine("Zulrah", "Coins", "~3/128", 1, 10, 10),
			new DropLine("Zulrah", "Coins", "1/128", 1, 50, 50),
			new DropLine("Zulrah", "Clue scroll (elite)", "Varies", 1, 1, 1));
		DropTable table = new DropTable("Zulrah", lines);
		Assert.assertEquals(1, table.variants.size());
		Map<String, DropTable.Rate> rates = DropTable.rates(table.variants.get(0));
		Assert.assertEquals("1/1,024", rates.get("tanzanite fang").text);
		// 0.001953125 is 2/1024, the 1/1,024 fraction scaled by the 2 in the fourth argument.
		Assert.assertEquals(0.001953125, rates.get("tanzanite fang").perKill, 1e-12);
		// two coin lines combine into one rate
		Assert.assertEquals("1/32.0", rates.get("coins").text); // 1/128 + 3/128
		Assert.assertEquals("Always", rates.get("zulrah's scales").text);
		// A "Varies" rate has no numeric value, so perKill is NaN while the text is kept.
		Assert.assertTrue(Double.isNaN(rates.get("clue scroll (elite)").perKill));
	}

	@Test
	public void smallSectionsAreAddedToMainTable()
	{
		List<DropLine> lines = Arrays.asList(
			// main drop table
			new DropLine("Abyssal demon#Standard", "Abyssal whip", "1/512", 1, 1, 1),
			new DropLine("Abyssal demon#Standard", "Bones", "Always", 1, 1, 1),
			new DropLine("Abyssal demon#Standard", "Coins", "1/10", 1, 1, 1),
			new DropLine("Abyssal demon#Standard", "Law rune", "1/20", 1, 3, 3),
			// small section with a single line
			new DropLine("Abyssal demon#Catacombs of Kourend", "Ancient shard", "1/250", 1, 1, 1),
			new DropLine("Abyssal demon#Wilderness Slayer Cave", "Abyssal whip", "1/512", 1, 1, 1),
			new DropLine("Abyssal demon#Wilderness Slayer Cave", "Bones", "Always", 1, 1, 1),
			new DropLine("Abyssal demon#Wilderness Slayer Cave", "Larran's key", "1/100", 1, 1, 1),
			new DropLine("Abyssal demon#Wilderness Slayer Cave", "Law rune", "1/20", 1, 3, 3));
		DropTable table = new DropTable("Abyssal demon", lines);
		// Catacombs does not get a variant of its own; the merged variant comes after the two full
		// sections.
		Assert.assertEquals(3, table.variants.size());
		Assert.assertEquals("Standard", table.variants.get(0).name);
		Assert.assertEquals("Wilderness Slayer Cave", table.variants.get(1).name);
		// the Catacombs-only drop extends the Standard table
		Assert.assertEquals("Standard + Catacombs of Kourend", table.variants.get(2).name);
		// The four Standard lines plus the one Catacombs line give 5.
		Assert.assertEquals(5, table.variants.get(2).lines.size()); // Catacombs line added
		Assert.assertTrue(table.variants.get(2).lines.stream().anyMatch(l -> l.item.equals("Ancient shard")));
	}
}
