package com.example.essentialsplus.loot.gear;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Best owned loadout per combat style (melee, ranged, magic) against a monster. For each weapon
 * of the style it starts from the worn gear with that weapon and swaps in, slot by slot, the
 * owned item that raises DPS most, until no swap helps.
 */
public final class GearOptimizer
{
	private static final int WEAPON = 3;
	private static final int SHIELD = 5;
	private static final int AMMO = 13;
	/**
	 * Caps the passes, so the result can stop while a further swap would still help.
	 */
	private static final int MAX_ROUNDS = 3;

	private GearOptimizer()
	{
	}

	public static final class Option
	{
		public final String label;
		public final Loadout loadout;
		public final DpsCalc.Result result;

		Option(String label, Loadout loadout, DpsCalc.Result result)
		{
			this.label = label;
			this.loadout = loadout;
			this.result = result;
		}
	}

	/** One option per style that has a weapon in the pool (melee also unarmed), best DPS first. */
	public static List<Option> bestPerStyle(List<GearItem> pool, Loadout worn, PlayerSetup setup, Monster monster)
	{
		List<Option> out = new ArrayList<>();
		// STAB stands for all of melee here; the option's label shows the attack type the best
		// result uses.
		for (CombatChoice.Type style : new CombatChoice.Type[]{CombatChoice.Type.STAB, CombatChoice.Type.RANGED, CombatChoice.Type.MAGIC})
		{
			List<GearItem> weapons = new ArrayList<>();
			for (GearItem g : pool)
			{
				if (g.slot == WEAPON && CombatChoice.weaponClass(g) == style)
				{
					weapons.add(g);
				}
			}
			if (style == CombatChoice.Type.STAB)
			{
				weapons.add(null); // unarmed
			}
			Loadout best = null;
			DpsCalc.Result bestResult = null;
			for (GearItem w : weapons)
			{
				// The weapon is set here and fill() never changes it.
				Loadout l = fill(pool, worn.with(WEAPON, w), worn, setup, monster);
				DpsCalc.Result r = calc(l, worn, setup, monster);
				// Strictly greater, so among weapons of equal DPS the first one tried is kept.
				if (bestResult == null || r.dps > bestResult.dps)
				{
					best = l;
					bestResult = r;
				}
			}
			// A style whose best DPS is 0 gives no option.
			if (best != null && bestResult.dps > 0)
			{
				String label = style == CombatChoice.Type.STAB
					? "Melee (" + bestResult.choice.type.label + ")"
					: style.label;
				out.add(new Option(label, best, bestResult));
			}
		}
		out.sort(Comparator.comparingDouble((Option o) -> o.result.dps).reversed());
		return out;
	}

	/** Swaps each slot but the weapon to its best owned item (or empty) until nothing improves. */
	private static Loadout fill(List<GearItem> pool, Loadout start, Loadout worn, PlayerSetup setup, Monster monster)
	{
		Loadout l = start;
		GearItem weapon = l.get(WEAPON);
		if (weapon != null && weapon.twoHanded)
		{
			// A two-handed weapon leaves the shield slot empty, and the loop below never fills it.
			l = l.with(SHIELD, null);
		}
		for (int round = 0; round < MAX_ROUNDS; round++)
		{
			boolean changed = false;
			for (int slot : GearItem.ALL_SLOTS)
			{
				if (slot == WEAPON || slot == SHIELD && weapon != null && weapon.twoHanded)
				{
					continue;
				}
				Loadout best = l;
				DpsCalc.Result bestResult = calc(l, worn, setup, monster);
				List<GearItem> candidates = new ArrayList<>();
				// Null stands for leaving the slot empty.
				candidates.add(null);
				for (GearItem g : pool)
				{
					// Ammo must suit the fixed weapon; other slots take any item of that slot.
					if (g.slot == slot && (slot != AMMO || fitsWeapon(g, weapon)))
					{
						candidates.add(g);
					}
				}
				for (GearItem g : candidates)
				{
					// The current item is skipped; an empty slot's id of -1 matches the null
					// candidate.
					if (l.id(slot) == (g == null ? -1 : g.id))
					{
						continue;
					}
					Loadout c = l.with(slot, g);
					DpsCalc.Result r = calc(c, worn, setup, monster);
					// A swap must raise DPS, or keep it and raise the max hit; ties keep what is
					// there.
					if (r.dps > bestResult.dps + 1e-9
						|| Math.abs(r.dps - bestResult.dps) <= 1e-9 && r.maxHit > bestResult.maxHit)
					{
						best = c;
						bestResult = r;
					}
				}
				if (best != l)
				{
					l = best;
					changed = true;
				}
			}
			if (!changed)
			{
				break;
			}
		}
		return l;
	}

	/** Arrows go with bows, bolts with crossbows, javelins with ballistae; other ammunition with anything. */
	private static boolean fitsWeapon(GearItem ammo, GearItem weapon)
	{
		boolean arrow = ammo.has("arrow");
		boolean bolt = ammo.has("bolt");
		boolean javelin = ammo.has("javelin");
		if (!arrow && !bolt && !javelin)
		{
			return true;
		}
		// Arrows, bolts and javelins never fit unarmed.
		if (weapon == null)
		{
			return false;
		}
		// Checked before "bow", since every crossbow name also contains it.
		if (weapon.has("crossbow"))
		{
			return bolt;
		}
		if (weapon.has("ballista"))
		{
			return javelin;
		}
		if (weapon.has("bow"))
		{
			return arrow;
		}
		return false;
	}

	private static DpsCalc.Result calc(Loadout l, Loadout worn, PlayerSetup setup, Monster monster)
	{
		// The choice is worked out again for each candidate, since the loadout's weapon decides
		// it.
		return DpsCalc.calc(l, setup, monster, DpsCalc.choiceFor(l, worn, setup));
	}
}
