/*
 * Ranks loadouts built from a small owned pool against one fixed monster, and checks the damage
 * numbers DpsCalc reports for them. Every item comes from one helper that sets only a few bonuses,
 * so each assertion can be traced by hand from the constants below. The optimizer test reads the
 * options for each style. The three calc tests check max hit, rolls, hit chance, speed and time to
 * kill directly.
 */
package com.example.essentialsplus.loot.gear;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

/** Best owned loadout per style against a monster, and the damage formulas it ranks by. */
public class GearOptimizerTest
{
	private static final PlayerSetup MAXED = new PlayerSetup(99, 99, 99, 99, 99, 99,
		1.0, 1.0, 1.0, 1.0, 1.0, 0, 0, 0, 0, false);
	private static final Monster MONSTER = new Monster("Target", 150, 20, 1, 0, 0, 0, 0, 0, 0, 0, 4,
		Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), "Fire", 20);

	/**
	 * Sets only slash, magic and ranged attack, strength, ranged strength and speed. Every other
	 * bonus is zero, and each item comes from the bank.
	 */
	private static GearItem item(int id, String name, int slot, boolean twoHanded, int aslash, int amagic, int arange,
		int str, int rstr, int aspeed)
	{
		return new GearItem(id, name, slot, twoHanded, 0, aslash, 0, amagic, arange, 0, 0, 0, 0, 0,
			str, rstr, 0.0, 0, aspeed, GearItem.Source.BANK);
	}

	private static final GearItem WHIP = item(1, "Abyssal whip", 3, false, 82, 0, 0, 82, 0, 4);
	private static final GearItem STRENGTH_AMULET = item(2, "Amulet of strength", 2, false, 0, 0, 0, 10, 0, 0);
	private static final GearItem WEAK_AMULET = item(3, "Amulet of magic", 2, false, 0, 10, 0, 0, 0, 0);
	private static final GearItem BOW = item(4, "Magic shortbow", 3, true, 0, 0, 69, 0, 0, 4);
	private static final GearItem ARROWS = item(5, "Rune arrow", 13, false, 0, 0, 0, 0, 49, 0);
	private static final GearItem BOLTS = item(6, "Broad bolts", 13, false, 0, 0, 0, 0, 100, 0);
	private static final GearItem STAFF = item(7, "Staff of fire", 3, false, 0, 10, 0, 0, 0, 5);
	private static final GearItem SHIELD = item(8, "Rune kiteshield", 5, false, 0, 0, 0, 0, 0, 0);

	@Test
	public void bestLoadoutPerStyle()
	{
		List<GearItem> pool = Arrays.asList(WHIP, STRENGTH_AMULET, WEAK_AMULET, BOW, ARROWS, BOLTS, STAFF, SHIELD);
		Loadout worn = Loadout.EMPTY.with(5, SHIELD);
		// The worn loadout holds only the shield in slot 5, which the ranged option must give up.
		List<GearOptimizer.Option> best = GearOptimizer.bestPerStyle(pool, worn, MAXED, MONSTER);

		// One option per style, in falling order of damage per second.
		Assert.assertEquals(3, best.size());
		for (int i = 1; i < best.size(); i++)
		{
			Assert.assertTrue(best.get(i - 1).result.dps >= best.get(i).result.dps);
		}
		GearOptimizer.Option melee = best.stream().filter(o -> o.label.startsWith("Melee")).findFirst().get();
		Assert.assertEquals(WHIP.id, melee.loadout.id(3));
		// The strength amulet takes the amulet slot because the other amulet adds only magic
		// attack.
		Assert.assertEquals(STRENGTH_AMULET.id, melee.loadout.id(2));
		Assert.assertEquals(27, melee.result.maxHit);

		GearOptimizer.Option ranged = best.stream().filter(o -> o.label.equals("Ranged")).findFirst().get();
		// Bolts do not fit a bow, and a two-handed bow leaves no room for the worn shield.
		Assert.assertEquals(ARROWS.id, ranged.loadout.id(13));
		Assert.assertEquals(-1, ranged.loadout.id(5));
	}

	@Test
	public void meleeRollsAndMaxHit()
	{
		Loadout l = Loadout.EMPTY.with(3, WHIP).with(2, STRENGTH_AMULET);
		DpsCalc.Result r = DpsCalc.calc(l, MAXED, MONSTER, CombatChoice.melee(CombatChoice.Type.SLASH));
		// Aggressive: effective strength 99 + 3 + 8 = 110; (110 * (92 + 64) + 320) / 640 = 27.
		Assert.assertEquals(27, r.maxHit);
		// The attack roll is 107 times the whip's slash bonus plus 64: 107 * 146 = 15622. The
		// defence roll is (20 + 9) * 64 = 1856.
		Assert.assertEquals(107L * (82 + 64), r.attackRoll);
		Assert.assertEquals((20L + 9) * 64, r.defenceRoll);
		// With the attack roll above the defence roll, the chance is 1 - 1858 / 31246, about 0.94.
		Assert.assertEquals(1 - (r.defenceRoll + 2) / (2.0 * (r.attackRoll + 1)), r.hitChance, 1e-12);
		// The average hit is half the max hit, spread over 2.4 seconds, which is the whip's speed
		// of 4 times 0.6.
		Assert.assertEquals(r.hitChance * 27 / 2 / 2.4, r.dps, 1e-12);
		Assert.assertEquals(150 / r.dps, r.secondsToKill(150), 1e-9);
		// A zero value gives NaN rather than zero.
		Assert.assertTrue(Double.isNaN(r.secondsToKill(0)));
	}

	@Test
	public void hitChanceBelowDefence()
	{
		// When the attack roll is below the defence roll, the chance is attack / (2 * (defence +
		// 1)): 1000 / 6002, about 0.167.
		Assert.assertEquals(1000 / (2.0 * 3001), DpsCalc.hitChance(1000, 3000), 1e-12);
	}

	@Test
	public void spellOfTheWeakElementHitsHarder()
	{
		Loadout l = Loadout.EMPTY.with(3, STAFF);
		// No autocast selected: the best standard spell at 99 Magic, a fire spell with base 24.
		DpsCalc.Result r = DpsCalc.calc(l, MAXED, MONSTER, DpsCalc.choiceFor(l, Loadout.EMPTY, MAXED));
		// The 20 percent bonus for the weak element adds 24 * 20 / 100 = 4 with integer division,
		// giving 28.
		Assert.assertEquals(24 + 24 * 20 / 100, r.maxHit);
		// The staff's own speed of 5 is used.
		Assert.assertEquals(5, r.speed);
	}
}
