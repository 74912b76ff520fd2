package com.example.essentialsplus.helpers.combat;

import net.runelite.api.Client;

/**
 * Reads the local player's weapon category and selected combat style from the client's vars.
 */
public final class CombatUtils
{
	/** Varbit holding the weapon category of the equipped weapon. */
	private static final int EQUIPPED_WEAPON_TYPE_VARBIT = 357;
	/** Varp holding the index of the selected combat options button. */
	private static final int ATTACK_STYLE_VARP = 43;
	/** Varbit set to 1 when the staff autocast slot is the defensive one. */
	private static final int DEFENSIVE_CASTING_VARBIT = 2668;
	/** The autocast slot of a staff's combat options. */
	private static final int AUTOCAST_INDEX = 4;

	private CombatUtils()
	{
	}

	public static WeaponType getWeaponType(Client client)
	{
		return WeaponType.getWeaponType(client.getVarbitValue(EQUIPPED_WEAPON_TYPE_VARBIT));
	}

	/**
	 * Returns null when the weapon category is unknown or the selected index has no button.
	 */
	public static AttackStyle getAttackStyle(Client client)
	{
		WeaponType weaponType = getWeaponType(client);
		if (weaponType == null)
		{
			return null;
		}
		int index = client.getVarpValue(ATTACK_STYLE_VARP);
		// Autocasting shares one varp value; the defensive mode is told apart by its own varbit.
		if (index == AUTOCAST_INDEX && client.getVarbitValue(DEFENSIVE_CASTING_VARBIT) == 1)
		{
			index++;
		}
		return weaponType.getAttackStyle(index);
	}

	/**
	 * Spells and powered weapons attack with magic and the ranged styles with ranged; a style that
	 * deals no attack gives NONE, and every other style melee. Null when the weapon category is
	 * unknown.
	 */
	public static AttackType getAttackType(Client client)
	{
		WeaponType weaponType = getWeaponType(client);
		if (weaponType == null)
		{
			return null;
		}
		AttackStyle style = getAttackStyle(client);
		// A missing button, such as index 2 of a three-button tab, gives NONE, not null.
		if (style == null || style == AttackStyle.OTHER)
		{
			return AttackType.NONE;
		}
		// Checked before the ranged styles, so a powered staff or wand on LONGRANGE reads as
		// magic.
		if (style == AttackStyle.CASTING || style == AttackStyle.DEFENSIVE_CASTING
			|| weaponType == WeaponType.POWERED_STAFF || weaponType == WeaponType.POWERED_WAND)
		{
			return AttackType.MAGIC;
		}
		if (style == AttackStyle.RANGING || style == AttackStyle.RAPID || style == AttackStyle.LONGRANGE)
		{
			return AttackType.RANGED;
		}
		// A salamander gives melee on AGGRESSIVE, ranged on RANGING and magic on
		// DEFENSIVE_CASTING.
		return AttackType.MELEE;
	}
}
