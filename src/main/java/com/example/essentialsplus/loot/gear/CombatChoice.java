package com.example.essentialsplus.loot.gear;

import java.util.Locale;

/**
 * The attack type and stance a player fights with, plus the spell when
 * casting. {@link #fromVarbits} reads it from the client's state;
 * {@link #infer} is the fallback guess from the weapon alone.
 */
public final class CombatChoice
{
	public enum Type
	{
		STAB("Stab"), SLASH("Slash"), CRUSH("Crush"), RANGED("Ranged"), MAGIC("Magic");
		public final String label;

		Type(String label)
		{
			this.label = label;
		}

		public boolean melee()
		{
			return this == STAB || this == SLASH || this == CRUSH;
		}
	}

	public enum Stance
	{
		ACCURATE("Accurate"), AGGRESSIVE("Aggressive"), CONTROLLED("Controlled"), DEFENSIVE("Defensive"),
		RAPID("Rapid"), LONGRANGE("Longrange"), CASTING("Autocast"), MANUAL("Manual cast");
		public final String label;

		Stance(String label)
		{
			this.label = label;
		}
	}

	/** A combat spell; {@code base} is its base max hit, -1 when it has no fixed base. */
	public static final class Spell
	{
		public final String name;
		public final int base;
		public final String element;

		Spell(String name, int base, String element)
		{
			this.name = name;
			this.base = base;
			this.element = element;
		}
	}

	public final Type type;
	public final Stance stance;
	public final Spell spell; // magic only; null for non-magic choices and powered staves

	public CombatChoice(Type type, Stance stance, Spell spell)
	{
		this.type = type;
		this.stance = stance;
		this.spell = spell;
	}

	public String label()
	{
		if (type == Type.MAGIC)
		{
			return spell != null ? spell.name : "Powered staff";
		}
		return type.label + " \u00b7 " + stance.label;
	}

	/**
	 * Short aliases keep the rows of the category table readable.
	 */
	private static final Stance STANCE_ACCURATE = Stance.ACCURATE, STANCE_AGGRESSIVE = Stance.AGGRESSIVE,
		STANCE_CONTROLLED = Stance.CONTROLLED, STANCE_DEFENSIVE = Stance.DEFENSIVE,
		STANCE_RAPID = Stance.RAPID, STANCE_LONGRANGE = Stance.LONGRANGE;
	private static final Type TYPE_STAB = Type.STAB, TYPE_SLASH = Type.SLASH, TYPE_CRUSH = Type.CRUSH,
		TYPE_RANGED = Type.RANGED;

	/** Rows indexed by weapon category, slots by combat mode 0-3; null = not a selectable slot. */
	private static final Object[][][] CATEGORIES = {
		{{TYPE_CRUSH, STANCE_ACCURATE}, {TYPE_CRUSH, STANCE_AGGRESSIVE}, null, {TYPE_CRUSH, STANCE_DEFENSIVE}},
		{{TYPE_SLASH, STANCE_ACCURATE}, {TYPE_SLASH, STANCE_AGGRESSIVE}, {TYPE_CRUSH, STANCE_AGGRESSIVE}, {TYPE_SLASH, STANCE_DEFENSIVE}},
		{{TYPE_CRUSH, STANCE_ACCURATE}, {TYPE_CRUSH, STANCE_AGGRESSIVE}, null, {TYPE_CRUSH, STANCE_DEFENSIVE}},
		{{TYPE_RANGED, STANCE_ACCURATE}, {TYPE_RANGED, STANCE_RAPID}, null, {TYPE_RANGED, STANCE_LONGRANGE}},
		{{TYPE_SLASH, STANCE_ACCURATE}, {TYPE_SLASH, STANCE_AGGRESSIVE}, {TYPE_STAB, STANCE_CONTROLLED}, {TYPE_SLASH, STANCE_DEFENSIVE}},
		{{TYPE_RANGED, STANCE_ACCURATE}, {TYPE_RANGED, STANCE_RAPID}, null, {TYPE_RANGED, STANCE_LONGRANGE}},
		{{TYPE_SLASH, STANCE_AGGRESSIVE}, {TYPE_RANGED, STANCE_ACCURATE}, null, null},
		{{TYPE_RANGED, STANCE_ACCURATE}, {TYPE_RANGED, STANCE_RAPID}, null, {TYPE_RANGED, STANCE_LONGRANGE}},
		null,
		{{TYPE_SLASH, STANCE_ACCURATE}, {TYPE_SLASH, STANCE_AGGRESSIVE}, {TYPE_STAB, STANCE_CONTROLLED}, {TYPE_SLASH, STANCE_DEFENSIVE}},
		{{TYPE_SLASH, STANCE_ACCURATE}, {TYPE_SLASH, STANCE_AGGRESSIVE}, {TYPE_CRUSH, STANCE_AGGRESSIVE}, {TYPE_SLASH, STANCE_DEFENSIVE}},
		{{TYPE_STAB, STANCE_ACCURATE}, {TYPE_STAB, STANCE_AGGRESSIVE}, {TYPE_CRUSH, STANCE_AGGRESSIVE}, {TYPE_STAB, STANCE_DEFENSIVE}},
		{{TYPE_STAB, STANCE_CONTROLLED}, {TYPE_SLASH, STANCE_AGGRESSIVE}, null, {TYPE_STAB, STANCE_DEFENSIVE}},
		{{TYPE_CRUSH, STANCE_ACCURATE}, {TYPE_CRUSH, STANCE_AGGRESSIVE}, null, {TYPE_CRUSH, STANCE_DEFENSIVE}},
		{{TYPE_SLASH, STANCE_ACCURATE}, {TYPE_SLASH, STANCE_AGGRESSIVE}, {TYPE_CRUSH, STANCE_AGGRESSIVE}, {TYPE_SLASH, STANCE_DEFENSIVE}},
		{{TYPE_STAB, STANCE_CONTROLLED}, {TYPE_SLASH, STANCE_CONTROLLED}, {TYPE_CRUSH, STANCE_CONTROLLED}, {TYPE_STAB, STANCE_DEFENSIVE}},
		{{TYPE_CRUSH, STANCE_ACCURATE}, {TYPE_CRUSH, STANCE_AGGRESSIVE}, {TYPE_STAB, STANCE_CONTROLLED}, {TYPE_CRUSH, STANCE_DEFENSIVE}},
		{{TYPE_STAB, STANCE_ACCURATE}, {TYPE_STAB, STANCE_AGGRESSIVE}, {TYPE_SLASH, STANCE_AGGRESSIVE}, {TYPE_STAB, STANCE_DEFENSIVE}},
		{{TYPE_CRUSH, STANCE_ACCURATE}, {TYPE_CRUSH, STANCE_AGGRESSIVE}, null, {TYPE_CRUSH, STANCE_DEFENSIVE}},
		{{TYPE_RANGED, STANCE_ACCURATE}, {TYPE_RANGED, STANCE_RAPID}, null, {TYPE_RANGED, STANCE_LONGRANGE}},
		{{TYPE_SLASH, STANCE_ACCURATE}, {TYPE_SLASH, STANCE_CONTROLLED}, null, {TYPE_SLASH, STANCE_DEFENSIVE}},
		{{TYPE_STAB, STANCE_ACCURATE}, {TYPE_SLASH, STANCE_AGGRESSIVE}, null, {TYPE_CRUSH, STANCE_DEFENSIVE}},
		null,
		null,
		{{TYPE_STAB, STANCE_ACCURATE}, {TYPE_SLASH, STANCE_AGGRESSIVE}, {TYPE_CRUSH, STANCE_CONTROLLED}, {TYPE_STAB, STANCE_DEFENSIVE}},
		{{TYPE_STAB, STANCE_CONTROLLED}, {TYPE_SLASH, STANCE_AGGRESSIVE}, null, {TYPE_STAB, STANCE_DEFENSIVE}},
		{{TYPE_CRUSH, STANCE_AGGRESSIVE}, {TYPE_CRUSH, STANCE_AGGRESSIVE}, null, {TYPE_CRUSH, STANCE_AGGRESSIVE}},
		{{TYPE_CRUSH, STANCE_ACCURATE}, null, null, null},
		null,
		{{TYPE_STAB, STANCE_ACCURATE}, {TYPE_STAB, STANCE_AGGRESSIVE}, {TYPE_CRUSH, STANCE_AGGRESSIVE}, {TYPE_STAB, STANCE_DEFENSIVE}},
	};

	/**
	 * Reconstruct the combat choice from the client's state - the weapon
	 * category and the selected combat mode. Category 23 and powered staves
	 * cast with the weapon's own spell; categories 18 and 21 autocast at
	 * combat mode 4 and above. Returns null for slots the table has no entry for.
	 */
	public static CombatChoice fromVarbits(int category, int comMode, int autocastSpell, int magicLevel, GearItem weapon)
	{
		// Powered staves are checked before the table lookup, so they cast no matter which
		// category or mode is reported.
		if (category == 23 || isPoweredStaff(weapon))
		{
			// Powered staff: the spell is built into the weapon.
			return new CombatChoice(Type.MAGIC, Stance.CASTING, null);
		}
		// Modes 4 and above on these categories are autocast slots. An unknown autocast id falls
		// back to the best standard spell for the Magic level.
		if ((category == 18 || category == 21) && comMode >= 4)
		{
			Spell s = spell(autocastSpell);
			return new CombatChoice(Type.MAGIC, Stance.CASTING, s != null ? s : bestStandardSpell(magicLevel));
		}
		// Anything outside the table (a negative or too large category, a null row, a mode outside
		// 0-3, or an empty slot) returns null rather than throwing.
		if (category < 0 || category >= CATEGORIES.length || CATEGORIES[category] == null
			|| comMode < 0 || comMode > 3 || CATEGORIES[category][comMode] == null)
		{
			return null;
		}
		Object[] entry = CATEGORIES[category][comMode];
		return new CombatChoice((Type) entry[0], (Stance) entry[1], null);
	}

	/**
	 * The default when nothing is known: rapid for ranged weapons, autocast for
	 * magic weapons (the selected spell, or the best standard spell for the
	 * level), otherwise the weapon's best melee type on aggressive.
	 */
	public static CombatChoice infer(GearItem weapon, int magicLevel, int autocastSpell)
	{
		switch (weaponClass(weapon))
		{
			case RANGED:
				return new CombatChoice(Type.RANGED, Stance.RAPID, null);
			case MAGIC:
			{
				if (isPoweredStaff(weapon))
				{
					return new CombatChoice(Type.MAGIC, Stance.CASTING, null);
				}
				Spell s = spell(autocastSpell);
				return new CombatChoice(Type.MAGIC, Stance.CASTING, s != null ? s : bestStandardSpell(magicLevel));
			}
			default:
				return new CombatChoice(bestMeleeType(weapon), Stance.AGGRESSIVE, null);
		}
	}

	/** Build a melee choice with the default (aggressive) stance for the given type. */
	public static CombatChoice melee(Type type)
	{
		return new CombatChoice(type, Stance.AGGRESSIVE, null);
	}

	/** The weapon's strongest accuracy roll, for pre-selecting an attack type. */
	public static Type bestMeleeType(GearItem w)
	{
		if (w == null)
		{
			return Type.CRUSH; // unarmed
		}
		// Ties favour stab, then slash, so equal bonuses of 10/10/10 give STAB.
		if (w.astab >= w.aslash && w.astab >= w.acrush)
		{
			return Type.STAB;
		}
		return (w.aslash >= w.acrush) ? Type.SLASH : Type.CRUSH;
	}

	/** Rough weapon class from name and bonuses: RANGED, MAGIC, or STAB for melee. */
	public static Type weaponClass(GearItem w)
	{
		if (w == null)
		{
			// STAB here only means "melee"; infer routes it to bestMeleeType.
			return Type.STAB;
		}
		if (isPoweredStaff(w))
		{
			return Type.MAGIC;
		}
		boolean rangedName = w.has("bow") || w.has("dart") || w.has("knife") || w.has("thrownaxe")
			|| w.has("chinchompa") || w.has("ballista") || w.has("blowpipe") || w.has("javelin")
			|| w.has("atlatl") || w.has("tonalztics");
		// Example for the second test: arange 20 with melee bonuses of at most 15 and amagic 0
		// counts as ranged without a ranged name.
		int meleeMax = Math.max(w.astab, Math.max(w.aslash, w.acrush));
		// A ranged name needs some ranged accuracy; without one, ranged accuracy
		// must beat every melee bonus and come with no magic bonus.
		if ((rangedName && w.arange > 0) || (w.arange > 0 && w.arange > meleeMax && w.amagic <= 0))
		{
			return Type.RANGED;
		}
		boolean magicName = w.has("staff") || w.has("wand") || w.has("sceptre") || w.has("trident");
		// A magic-looking name still needs a magic bonus at least as high as its best melee bonus,
		// so melee weapons with such names stay melee.
		if (magicName && w.amagic >= meleeMax)
		{
			return Type.MAGIC;
		}
		return Type.STAB;
	}

	/** Powered-staff detection by item name: any weapon {@link #poweredBase} knows. */
	public static boolean isPoweredStaff(GearItem w)
	{
		// Level 99 is arbitrary here; only whether the result is the MIN_VALUE sentinel matters.
		return poweredBase(w, 99) != Integer.MIN_VALUE;
	}

	/**
	 * A powered staff's base max hit at the given Magic level, derived from its
	 * name. Returns {@link Integer#MIN_VALUE} for null or any other weapon.
	 */
	public static int poweredBase(GearItem w, int magic)
	{
		if (w == null)
		{
			return Integer.MIN_VALUE;
		}
		// Matching uses startsWith on the lowercased name, so suffixed variants of the same staff
		// also match.
		String n = w.lower;
		if (n.startsWith("trident of the seas"))
		{
			// Integer division: at Magic 99 this is 33 - 5 = 28.
			return magic / 3 - 5;
		}
		if (n.startsWith("trident of the swamp"))
		{
			return magic / 3 - 2;
		}
		if (n.startsWith("sanguinesti staff") || n.startsWith("holy sanguinesti staff"))
		{
			return magic / 3 - 1;
		}
		if (n.startsWith("tumeken's shadow"))
		{
			return magic / 3 + 1;
		}
		if (n.startsWith("thammaron's sceptre"))
		{
			return magic / 3 - 8;
		}
		if (n.startsWith("accursed sceptre"))
		{
			return magic / 3 - 6;
		}
		if (n.startsWith("warped sceptre"))
		{
			// Example: at Magic 99 this is (792 + 96) / 37 = 24, using integer division.
			return (8 * magic + 96) / 37;
		}
		// The crystal and corrupted tiers have fixed bases that do not depend on the level.
		if (n.startsWith("crystal staff (basic)") || n.startsWith("corrupted staff (basic)"))
		{
			return 23;
		}
		if (n.startsWith("crystal staff (attuned)") || n.startsWith("corrupted staff (attuned)"))
		{
			return 31;
		}
		if (n.startsWith("crystal staff (perfected)") || n.startsWith("corrupted staff (perfected)"))
		{
			return 39;
		}
		return Integer.MIN_VALUE;
	}

	/** The autocast spell for an autocast id; null for unknown ids. */
	public static Spell spell(int autocast)
	{
		// The ids are not contiguous: 22-30 have no entry here and return null, the same as any
		// other unknown id.
		switch (autocast)
		{
			case 1:
				// Each call builds a new Spell, so callers never share an instance.
				return new Spell("Wind Strike", 2, "Air");
			case 2:
				return new Spell("Water Strike", 4, "Water");
			case 3:
				return new Spell("Earth Strike", 6, "Earth");
			case 4:
				return new Spell("Fire Strike", 8, "Fire");
			case 5:
				return new Spell("Wind Bolt", 9, "Air");
			case 6:
				return new Spell("Water Bolt", 10, "Water");
			case 7:
				return new Spell("Earth Bolt", 11, "Earth");
			case 8:
				return new Spell("Fire Bolt", 12, "Fire");
			case 9:
				return new Spell("Wind Blast", 13, "Air");
			case 10:
				return new Spell("Water Blast", 14, "Water");
			case 11:
				return new Spell("Earth Blast", 15, "Earth");
			case 12:
				return new Spell("Fire Blast", 16, "Fire");
			case 13:
				return new Spell("Wind Wave", 17, "Air");
			case 14:
				return new Spell("Water Wave", 18, "Water");
			case 15:
				return new Spell("Earth Wave", 19, "Earth");
			case 16:
				return new Spell("Fire Wave", 20, "Fire");
			case 17:
				return new Spell("Crumble Undead", 15, null);
			case 18:
				return new Spell("Magic Dart", -1, null); // no fixed base max hit
			case 19:
				return new Spell("Claws of Guthix", 20, null);
			case 20:
				return new Spell("Flames of Zamorak", 20, null);
			case 21:
				return new Spell("Saradomin Strike", 20, null);
			case 31:
				return new Spell("Smoke Rush", 13, null);
			case 32:
				return new Spell("Shadow Rush", 14, null);
			case 33:
				return new Spell("Blood Rush", 15, null);
			case 34:
				return new Spell("Ice Rush", 16, null);
			case 35:
				return new Spell("Smoke Burst", 17, null);
			case 36:
				return new Spell("Shadow Burst", 18, null);
			case 37:
				return new Spell("Blood Burst", 21, null);
			case 38:
				return new Spell("Ice Burst", 22, null);
			case 39:
				return new Spell("Smoke Blitz", 23, null);
			case 40:
				return new Spell("Shadow Blitz", 24, null);
			case 41:
				return new Spell("Blood Blitz", 25, null);
			case 42:
				return new Spell("Ice Blitz", 26, null);
			case 43:
				return new Spell("Smoke Barrage", 27, null);
			case 44:
				return new Spell("Shadow Barrage", 28, null);
			case 45:
				return new Spell("Blood Barrage", 29, null);
			case 46:
				return new Spell("Ice Barrage", 30, null);
			case 47:
				return new Spell("Iban Blast", 25, null);
			case 48:
				return new Spell("Wind Surge", 21, "Air");
			case 49:
				return new Spell("Water Surge", 22, "Water");
			case 50:
				return new Spell("Earth Surge", 23, "Earth");
			case 51:
				return new Spell("Fire Surge", 24, "Fire");
			default:
				return null;
		}
	}

	/** The strongest fire spell (Wind Strike at the lowest levels) for the Magic level - the no-history default. */
	public static Spell bestStandardSpell(int magic)
	{
		// The thresholds are checked from highest to lowest, so the first match wins; Magic 80
		// gives Fire Wave.
		if (magic >= 95)
		{
			return spell(51); // Surge
		}
		if (magic >= 75)
		{
			return spell(16); // Wave
		}
		if (magic >= 59)
		{
			return spell(12); // Blast
		}
		if (magic >= 35)
		{
			return spell(8); // Bolt
		}
		if (magic >= 13)
		{
			return spell(4); // Strike
		}
		return spell(1); // Wind Strike
	}

	/** The label in lower case. */
	@Override
	public String toString()
	{
		return label().toLowerCase(java.util.Locale.ENGLISH);
	}
}
