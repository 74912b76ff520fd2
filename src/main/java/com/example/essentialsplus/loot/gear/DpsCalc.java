package com.example.essentialsplus.loot.gear;

/**
 * Expected damage per second of a loadout against a monster, from the game's accuracy and
 * max-hit formulas.
 */
public final class DpsCalc
{
	/**
	 * Equipment slot indexes, the same numbers GearItem uses.
	 */
	private static final int WEAPON = 3;
	private static final int HEAD = 0;

	private DpsCalc()
	{
	}

	public static final class Result
	{
		public final double dps;
		public final int maxHit;
		/** Chance of a successful hit, 0 to 1. */
		public final double hitChance;
		/** Attack speed in game ticks. */
		public final int speed;
		public final long attackRoll;
		public final long defenceRoll;
		public final CombatChoice choice;

		Result(double dps, int maxHit, double hitChance, int speed, long attackRoll, long defenceRoll, CombatChoice choice)
		{
			this.dps = dps;
			this.maxHit = maxHit;
			this.hitChance = hitChance;
			this.speed = speed;
			this.attackRoll = attackRoll;
			this.defenceRoll = defenceRoll;
			this.choice = choice;
		}

		/** Average seconds to deal the hitpoints; NaN without hitpoints or damage. */
		public double secondsToKill(int hitpoints)
		{
			return hitpoints <= 0 || dps <= 0 ? Double.NaN : hitpoints / dps;
		}
	}

	/**
	 * The choice the loadout fights with: the player's own selection while it holds the worn
	 * weapon, otherwise the default guess for its weapon.
	 */
	public static CombatChoice choiceFor(Loadout loadout, Loadout worn, PlayerSetup setup)
	{
		GearItem weapon = loadout.get(WEAPON);
		// Two empty weapon slots both give -1, so unarmed counts as holding the worn weapon.
		if (loadout.id(WEAPON) == worn.id(WEAPON))
		{
			CombatChoice c = CombatChoice.fromVarbits(setup.weaponCategory, setup.comMode,
				setup.autocastSpell, setup.magic, weapon);
			if (c != null)
			{
				return c;
			}
		}
		return CombatChoice.infer(weapon, setup.magic, setup.autocastSpell);
	}

	public static Result calc(Loadout l, PlayerSetup p, Monster m, CombatChoice choice)
	{
		int[] b = l.bonuses();
		GearItem weapon = l.get(WEAPON);
		GearItem head = l.get(HEAD);
		boolean slayer = p.onSlayerTask && head != null && (head.has("black mask") || head.has("slayer helmet"));
		boolean imbued = slayer && head.has("(i)");
		// 4 ticks when unarmed or the weapon gives no speed.
		int weaponSpeed = weapon != null && weapon.aspeed > 0 ? weapon.aspeed : 4;

		long attackRoll;
		long defenceRoll;
		int maxHit;
		int speed;
		CombatChoice.Stance stance = choice.stance;
		switch (choice.type)
		{
			case RANGED:
			{
				int bonus = stance == CombatChoice.Stance.ACCURATE ? 3 : 0;
				int effAtt = (int) Math.floor(p.ranged * p.rangedAcc) + bonus + 8;
				int effStr = (int) Math.floor(p.ranged * p.rangedStr) + bonus + 8;
				// Ranged 99 with no boost, on accurate: 99 + 3 + 8 = 110; with a ranged attack
				// bonus of 100 the roll is 110 * 164 = 18040.
				attackRoll = (long) effAtt * (b[4] + 64);
				// Adding 320 before dividing by 640 rounds to the nearest: effective strength 110
				// with ranged strength 50 gives (12540 + 320) / 640 = 20.
				maxHit = (effStr * (b[11] + 64) + 320) / 640;
				if (imbued)
				{
					// Plus 15%, floored by integer division.
					attackRoll = attackRoll * 23 / 20;
					maxHit = maxHit * 23 / 20;
				}
				defenceRoll = (long) (m.defenceLevel + 9) * (m.dstandard + 64);
				speed = weaponSpeed - (stance == CombatChoice.Stance.RAPID ? 1 : 0);
				break;
			}
			case MAGIC:
			{
				int effMagic = (int) Math.floor(p.magic * p.magicAcc) + 9;
				attackRoll = (long) effMagic * (b[3] + 64);
				int base;
				if (choice.spell == null)
				{
					int powered = CombatChoice.poweredBase(weapon, p.magic);
					// Integer.MIN_VALUE means the weapon has no powered base, giving a max hit of
					// 0; other negative bases are also raised to 0.
					base = powered == Integer.MIN_VALUE ? 0 : Math.max(0, powered);
					speed = weaponSpeed;
				}
				else
				{
					// Magic Dart has no fixed base: 10 plus a tenth of the Magic level.
					base = choice.spell.base >= 0 ? choice.spell.base : 10 + p.magic / 10;
					speed = 5;
				}
				// Base 20 with 15% magic damage gives floor(20 * 1.15) = 23.
				maxHit = (int) Math.floor(base * (1 + (l.magicDamage() + p.magicDmgPct) / 100.0));
				if (imbued)
				{
					attackRoll = attackRoll * 23 / 20;
					maxHit = maxHit * 23 / 20;
				}
				// A spell of the element the monster is weak to gains that share of accuracy and
				// of its base max hit.
				if (choice.spell != null && choice.spell.element != null
					&& choice.spell.element.equalsIgnoreCase(m.elementalWeakness))
				{
					// Applied after the imbued bonus; the extra max hit is a share of the base,
					// not of the boosted hit.
					attackRoll += attackRoll * m.elementalWeaknessPct / 100;
					maxHit += base * m.elementalWeaknessPct / 100;
				}
				defenceRoll = (long) (m.magicLevel + 9) * (m.dmagic + 64);
				break;
			}
			default:
			{
				int attBonus = stance == CombatChoice.Stance.ACCURATE ? 3 : stance == CombatChoice.Stance.CONTROLLED ? 1 : 0;
				int strBonus = stance == CombatChoice.Stance.AGGRESSIVE ? 3 : stance == CombatChoice.Stance.CONTROLLED ? 1 : 0;
				int effAtt = (int) Math.floor(p.attack * p.meleeAcc) + attBonus + 8;
				int effStr = (int) Math.floor(p.strength * p.meleeStr) + strBonus + 8;
				int typeIndex = choice.type == CombatChoice.Type.STAB ? 0 : choice.type == CombatChoice.Type.SLASH ? 1 : 2;
				attackRoll = (long) effAtt * (b[typeIndex] + 64);
				maxHit = (effStr * (b[10] + 64) + 320) / 640;
				if (slayer)
				{
					// Plus one sixth, floored, for a black mask or slayer helmet on task.
					attackRoll = attackRoll * 7 / 6;
					maxHit = maxHit * 7 / 6;
				}
				int def = typeIndex == 0 ? m.dstab : typeIndex == 1 ? m.dslash : m.dcrush;
				defenceRoll = (long) (m.defenceLevel + 9) * (def + 64);
				speed = weaponSpeed;
				break;
			}
		}
		double hitChance = hitChance(attackRoll, defenceRoll);
		// At least one tick, so the division below never divides by zero.
		speed = Math.max(1, speed);
		// A successful hit deals 0 to the max hit evenly, so max / 2 on average.
		double dps = hitChance * maxHit / 2.0 / (speed * 0.6);
		return new Result(dps, maxHit, hitChance, speed, attackRoll, defenceRoll, choice);
	}

	/** The game's hit chance from the attack and defence rolls. */
	static double hitChance(long attackRoll, long defenceRoll)
	{
		// Attack 20000 against defence 10000 gives 1 - 10002 / 40002 ≈ 0.75.
		if (attackRoll > defenceRoll)
		{
			return 1 - (defenceRoll + 2) / (2.0 * (attackRoll + 1));
		}
		return attackRoll / (2.0 * (defenceRoll + 1));
	}
}
