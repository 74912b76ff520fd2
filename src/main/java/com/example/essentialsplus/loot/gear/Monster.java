package com.example.essentialsplus.loot.gear;

import java.util.Collections;
import java.util.List;

/**
 * A monster's combat stats as the wiki lists them.
 */
public final class Monster
{
	/** Stands in while no data is known: no defence at all. */
	public static final Monster DUMMY = new Monster("Dummy", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), null, 0);

	public final String name;
	public final int hitpoints;
	public final int defenceLevel;
	public final int magicLevel;
	public final int dstab, dslash, dcrush, dmagic;
	/** Ranged defence against light, standard and heavy ammunition. */
	public final int dlight, dstandard, dheavy;
	/** Attack speed in game ticks; 0 when unknown. */
	public final int attackSpeed;
	/**
	 * Kept as the wiki's text, one entry per version; parse drops blank values, so the list may be
	 * empty.
	 */
	public final List<String> maxHits;
	public final List<String> attackStyles;
	/** Lower-case attributes such as "demon" or "undead". */
	public final List<String> attributes;
	/** The element it is weak to, or null. */
	public final String elementalWeakness;
	/**
	 * 0 when the wiki gives no percentage, since parse maps missing numbers to 0.
	 */
	public final int elementalWeaknessPct;

	public Monster(String name, int hitpoints, int defenceLevel, int magicLevel,
		int dstab, int dslash, int dcrush, int dmagic, int dlight, int dstandard, int dheavy,
		int attackSpeed, List<String> maxHits, List<String> attackStyles, List<String> attributes,
		String elementalWeakness, int elementalWeaknessPct)
	{
		this.name = name;
		this.hitpoints = hitpoints;
		this.defenceLevel = defenceLevel;
		this.magicLevel = magicLevel;
		this.dstab = dstab;
		this.dslash = dslash;
		this.dcrush = dcrush;
		this.dmagic = dmagic;
		this.dlight = dlight;
		this.dstandard = dstandard;
		this.dheavy = dheavy;
		this.attackSpeed = attackSpeed;
		this.maxHits = maxHits;
		this.attackStyles = attackStyles;
		this.attributes = attributes;
		this.elementalWeakness = elementalWeakness;
		this.elementalWeaknessPct = elementalWeaknessPct;
	}

	/**
	 * Identity check: a Monster built with the same all-zero values is still not the dummy.
	 */
	public boolean isDummy()
	{
		return this == DUMMY;
	}
}
