package com.example.essentialsplus.helpers.combat;

import static com.example.essentialsplus.helpers.combat.AttackStyle.ACCURATE;
import static com.example.essentialsplus.helpers.combat.AttackStyle.AGGRESSIVE;
import static com.example.essentialsplus.helpers.combat.AttackStyle.CASTING;
import static com.example.essentialsplus.helpers.combat.AttackStyle.CONTROLLED;
import static com.example.essentialsplus.helpers.combat.AttackStyle.DEFENSIVE;
import static com.example.essentialsplus.helpers.combat.AttackStyle.DEFENSIVE_CASTING;
import static com.example.essentialsplus.helpers.combat.AttackStyle.LONGRANGE;
import static com.example.essentialsplus.helpers.combat.AttackStyle.OTHER;
import static com.example.essentialsplus.helpers.combat.AttackStyle.RANGING;
import static com.example.essentialsplus.helpers.combat.AttackStyle.RAPID;

/**
 * Weapon category of the equipped weapon, keyed by the value of the equipped weapon type varbit.
 * Each category lists the styles of its combat options tab, indexed by the attack style varp value;
 * three-button tabs leave index 2 empty, and index 4 and 5 are the autocast and defensive autocast
 * slots of staves.
 */
public enum WeaponType
{
	/**
	 * Entry order does not matter, since lookup is by id. No category has id 22, so that value
	 * gives null.
	 */
	UNARMED(0, ACCURATE, AGGRESSIVE, null, DEFENSIVE),
	AXE(1, ACCURATE, AGGRESSIVE, AGGRESSIVE, DEFENSIVE),
	BLUNT(2, ACCURATE, AGGRESSIVE, null, DEFENSIVE),
	BOW(3, RANGING, RAPID, null, LONGRANGE),
	CLAWS(4, ACCURATE, AGGRESSIVE, CONTROLLED, DEFENSIVE),
	CROSSBOW(5, RANGING, RAPID, null, LONGRANGE),
	SALAMANDER(6, AGGRESSIVE, RANGING, null, DEFENSIVE_CASTING),
	CHINCHOMPA(7, RANGING, RAPID, null, LONGRANGE),
	/**
	 * This is a two-button tab, so indexes 2 and up give null here.
	 */
	GUN(8, OTHER, AGGRESSIVE),
	SLASH_SWORD(9, ACCURATE, AGGRESSIVE, CONTROLLED, DEFENSIVE),
	TWO_HANDED_SWORD(10, ACCURATE, AGGRESSIVE, AGGRESSIVE, DEFENSIVE),
	PICKAXE(11, ACCURATE, AGGRESSIVE, AGGRESSIVE, DEFENSIVE),
	POLEARM(12, CONTROLLED, AGGRESSIVE, null, DEFENSIVE),
	POLESTAFF(13, ACCURATE, AGGRESSIVE, null, DEFENSIVE),
	SCYTHE(14, ACCURATE, AGGRESSIVE, AGGRESSIVE, DEFENSIVE),
	SPEAR(15, CONTROLLED, CONTROLLED, CONTROLLED, DEFENSIVE),
	SPIKED(16, ACCURATE, AGGRESSIVE, CONTROLLED, DEFENSIVE),
	STAB_SWORD(17, ACCURATE, AGGRESSIVE, AGGRESSIVE, DEFENSIVE),
	/**
	 * Only the staves list indexes 4 and 5, the autocast slots that CombatUtils reads.
	 */
	STAFF(18, ACCURATE, AGGRESSIVE, null, DEFENSIVE, CASTING, DEFENSIVE_CASTING),
	THROWN(19, RANGING, RAPID, null, LONGRANGE),
	WHIP(20, ACCURATE, CONTROLLED, null, DEFENSIVE),
	BLADED_STAFF(21, ACCURATE, AGGRESSIVE, null, DEFENSIVE, CASTING, DEFENSIVE_CASTING),
	/**
	 * Powered weapons list melee and ranged style names; CombatUtils treats them as magic by their
	 * category.
	 */
	POWERED_STAFF(23, ACCURATE, ACCURATE, null, LONGRANGE),
	BANNER(24, ACCURATE, AGGRESSIVE, CONTROLLED, DEFENSIVE),
	POLEARM_CRYSTAL_HALBERD(25, CONTROLLED, AGGRESSIVE, null, DEFENSIVE),
	BLUDGEON(26, AGGRESSIVE, AGGRESSIVE, null, AGGRESSIVE),
	BULWARK(27, ACCURATE, OTHER),
	POWERED_WAND(28, ACCURATE, ACCURATE, null, LONGRANGE),
	PARTISAN(29, ACCURATE, AGGRESSIVE, AGGRESSIVE, DEFENSIVE),
	HEAVY_RANGED(30, RANGING, RAPID, null, LONGRANGE);

	private final int id;
	private final AttackStyle[] styles;

	WeaponType(int id, AttackStyle... styles)
	{
		this.id = id;
		this.styles = styles;
	}

	/**
	 * Returns null for a varbit value no category is known for.
	 */
	public static WeaponType getWeaponType(int id)
	{
		// A linear scan over the categories on every call.
		for (WeaponType type : values())
		{
			if (type.id == id)
			{
				return type;
			}
		}
		return null;
	}

	/**
	 * Returns null when the index has no button on this weapon's tab.
	 */
	public AttackStyle getAttackStyle(int index)
	{
		// BOW at index 2 gives null, STAFF at 5 gives DEFENSIVE_CASTING, and any negative index
		// gives null.
		return index >= 0 && index < styles.length ? styles[index] : null;
	}
}
