package com.example.essentialsplus.loot.gear;

/**
 * The player's side of a damage calculation: boosted levels, prayer multipliers and the
 * selected weapon category, combat mode and autocast spell.
 */
public final class PlayerSetup
{
	/**
	 * Every combat level 1 with hitpoints 10, all prayer multipliers 1.0 (no prayer), no magic
	 * damage bonus, category, mode and spell 0, and not on task.
	 */
	public static final PlayerSetup DEFAULT = new PlayerSetup(1, 1, 1, 1, 1, 10,
		1.0, 1.0, 1.0, 1.0, 1.0, 0, 0, 0, 0, false);

	public final int attack, strength, defence, ranged, magic, hitpoints;
	/** Prayer multipliers; 1.0 with no prayer. */
	public final double meleeAcc, meleeStr, rangedAcc, rangedStr, magicAcc;
	/** Magic damage added by prayer, in percent. */
	public final int magicDmgPct;
	/**
	 * Plain codes passed through as given; this class does not check their range.
	 */
	public final int weaponCategory, comMode, autocastSpell;
	public final boolean onSlayerTask;

	public PlayerSetup(int attack, int strength, int defence, int ranged, int magic, int hitpoints,
		double meleeAcc, double meleeStr, double rangedAcc, double rangedStr, double magicAcc, int magicDmgPct,
		int weaponCategory, int comMode, int autocastSpell, boolean onSlayerTask)
	{
		this.attack = attack;
		this.strength = strength;
		this.defence = defence;
		this.ranged = ranged;
		this.magic = magic;
		this.hitpoints = hitpoints;
		this.meleeAcc = meleeAcc;
		this.meleeStr = meleeStr;
		this.rangedAcc = rangedAcc;
		this.rangedStr = rangedStr;
		this.magicAcc = magicAcc;
		this.magicDmgPct = magicDmgPct;
		this.weaponCategory = weaponCategory;
		this.comMode = comMode;
		this.autocastSpell = autocastSpell;
		this.onSlayerTask = onSlayerTask;
	}
}
