package com.example.essentialsplus.helpers;

import java.awt.Color;
import java.util.Locale;

/**
 * The combat class an NPC attacks with, with the label and default tile colour shown for it.
 */
public enum CombatStyle
{
	MELEE("Melee", new Color(0xE05050)),
	RANGED("Ranged", new Color(0x6BD66B)),
	MAGIC("Magic", new Color(0x5AA9FF));

	public final String label;
	public final Color color;

	CombatStyle(String label, Color color)
	{
		this.label = label;
		this.color = color;
	}

	/**
	 * Reads the style from the words of a constant name such as DEMON_ATTACK_MAGIC or
	 * ARCHER_RANGED_PROJECTILE. Returns null when no word names a style, or when words name two
	 * different styles.
	 */
	public static CombatStyle fromName(String name)
	{
		if (name == null)
		{
			return null;
		}
		CombatStyle found = null;
		// Splits on every run of non-alphanumerics, so DEMON_ATTACK_MAGIC gives DEMON, ATTACK,
		// MAGIC. A word naming no style is skipped.
		for (String word : name.toUpperCase(Locale.ROOT).split("[^A-Z0-9]+"))
		{
			CombatStyle style;
			if (word.equals("MAGIC") || word.equals("MAGE") || word.equals("SPELL"))
			{
				style = MAGIC;
			}
			else if (word.equals("RANGED") || word.equals("RANGE") || word.equals("ARROW") || word.equals("BOLT")
				|| word.equals("DART") || word.equals("JAVELIN"))
			{
				style = RANGED;
			}
			else if (word.equals("MELEE") || word.equals("STAB") || word.equals("SLASH") || word.equals("CRUSH"))
			{
				style = MELEE;
			}
			else
			{
				continue;
			}
			// The same style named twice is fine; MAGIC_ARROW names two styles and gives null.
			if (found != null && found != style)
			{
				return null;
			}
			found = style;
		}
		return found;
	}
}
