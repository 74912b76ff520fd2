/*
 * Defines each tracked currency as a constant with a display label, the kind of source its value
 * is read from, the id read from that source, and an item id shown as its icon. Point totals come
 * from varbits, varps or widget text, while item currencies use their item id as both id and icon.
 * byName turns a stored constant name back into its constant.
 */
package com.example.essentialsplus.currency;

/**
 * Every currency recorded against an account: point totals read from varbits, varps or a widget,
 * and item currencies counted across the player's item containers.
 */
public enum Currency
{
	// In-activity & combat rewards
	PEST_CONTROL("Pest Control points", Source.WIDGET, -1, 8839),
	SLAYER("Slayer points", Source.VARBIT, 4068, 11864),
	NMZ("Nightmare Zone points", Source.VARP, 1060, 11730),
	TITHE_FARM("Tithe Farm points", Source.VARBIT, 4893, 13426),
	TEMPOROSS("Reward permits", Source.VARBIT, 11936, 25588),
	SOUL_WARS("Zeal", Source.VARP, 2871, 25201),
	GIANTS_FOUNDRY("Foundry reputation", Source.VARP, 3436, 27012),
	COLOSSEUM("Colosseum glory", Source.VARP, 4130, -1),
	MIXOLOGY_MOX("Mox resin", Source.VARP, 4416, 30005),
	MIXOLOGY_AGA("Aga resin", Source.VARP, 4415, 30007),
	MIXOLOGY_LYE("Lye resin", Source.VARP, 4414, 30009),
	COMBAT_ACHIEVEMENTS("Combat achievement points", Source.VARBIT, 14815, -1),
	BOUNTY_HUNTER("Bounty Hunter points", Source.VARP, 3814, 12746),
	PVP_ARENA("PvP Arena points", Source.VARBIT, 13991, -1),

	// Vanilla coins & tokens
	MARKS_OF_GRACE("Marks of grace", Source.ITEM, 11849, 11849),
	TOKKUL("Tokkul", Source.ITEM, 6529, 6529),
	GOLDEN_NUGGETS("Golden nuggets", Source.ITEM, 12012, 12012),
	HALLOWED_MARKS("Hallowed marks", Source.ITEM, 24711, 24711),
	ABYSSAL_PEARLS("Abyssal pearls", Source.ITEM, 26792, 26792),
	STARDUST("Stardust", Source.ITEM, 25527, 25527),
	MOLCH_PEARLS("Molch pearls", Source.ITEM, 22820, 22820),
	NUMULITE("Numulite", Source.ITEM, 21555, 21555),
	SPIRIT_FLAKES("Spirit flakes", Source.ITEM, 25588, 25588),
	ANIMA_BARK("Anima-infused bark", Source.ITEM, 28134, 28134),
	CRYSTAL_SHARDS("Crystal shards", Source.ITEM, 23962, 23962),
	CASTLE_WARS("Castle wars tickets", Source.ITEM, 4067, 4067),
	AGILITY_ARENA("Agility arena tickets", Source.ITEM, 2996, 2996),
	ECTO_TOKENS("Ecto-tokens", Source.ITEM, 4278, 4278),
	WARRIOR_GUILD("Warrior guild tokens", Source.ITEM, 8851, 8851),
	PIECES_OF_EIGHT("Pieces of eight", Source.ITEM, 8951, 8951),
	MINNOWS("Minnows", Source.ITEM, 21356, 21356);

	/**
	 * Decides how a constant's id is read: as a varbit id, a varp id or an item id; the WIDGET
	 * constant carries -1 because its value is parsed from overlay text instead.
	 */
	public enum Source
	{
		VARBIT, VARP, ITEM,
		/** A widget overlay (Pest Control), parsed from its text. */
		WIDGET
	}

	public final String label;
	public final Source source;
	public final int id;
	/** Item id used as the icon, or -1 for none. */
	public final int icon;

	Currency(String label, Source source, int id, int icon)
	{
		this.label = label;
		this.source = source;
		this.id = id;
		this.icon = icon;
	}

	/**
	 * Compares exact, case-sensitive constant names by linear scan, so null or a stored name
	 * matching no constant yields null where valueOf would throw.
	 */
	public static Currency byName(String name)
	{
		if (name == null) return null;

		for (Currency c : values())
		{
			if (c.name().equals(name)) return c;
		}

		return null;
	}
}
