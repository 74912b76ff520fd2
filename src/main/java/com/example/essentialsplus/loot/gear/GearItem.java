package com.example.essentialsplus.loot.gear;

import java.util.Locale;

import net.runelite.client.game.ItemEquipmentStats;

/**
 * One owned piece of equipment with its bonuses, in the field order of the client's
 * equipment stats, and where it is kept.
 */
public final class GearItem
{
	/** Where the item is: worn, in the inventory or in the bank. */
	public enum Source
	{
		WORN("Worn"), INVENTORY("Inventory"), BANK("Bank");
		public final String label;

		Source(String label)
		{
			this.label = label;
		}
	}

	/** The equipment slots that hold gear, in the order the equipment grid lists them. */
	public static final int[] ALL_SLOTS = {0, 1, 2, 13, 3, 4, 5, 7, 9, 10, 12};

	public final int id;
	public final String name;
	/** The name in lower case, for name matching. */
	public final String lower;
	public final int slot;
	public final boolean twoHanded;
	public final int astab, aslash, acrush, amagic, arange;
	public final int dstab, dslash, dcrush, dmagic, drange;
	public final int str, rstr;
	/** Magic damage bonus in percent. */
	public final double mdmg;
	public final int prayer;
	/** Attack speed in game ticks; 0 for anything but weapons. */
	public final int aspeed;
	public final Source source;

	public GearItem(int id, String name, int slot, boolean twoHanded,
		int astab, int aslash, int acrush, int amagic, int arange,
		int dstab, int dslash, int dcrush, int dmagic, int drange,
		int str, int rstr, double mdmg, int prayer, int aspeed, Source source)
	{
		this.id = id;
		// A null name becomes empty, so the lower-case name and has() never meet null.
		this.name = name == null ? "" : name;
		this.lower = this.name.toLowerCase(Locale.ENGLISH);
		this.slot = slot;
		this.twoHanded = twoHanded;
		this.astab = astab;
		this.aslash = aslash;
		this.acrush = acrush;
		this.amagic = amagic;
		this.arange = arange;
		this.dstab = dstab;
		this.dslash = dslash;
		this.dcrush = dcrush;
		this.dmagic = dmagic;
		this.drange = drange;
		this.str = str;
		this.rstr = rstr;
		this.mdmg = mdmg;
		this.prayer = prayer;
		this.aspeed = aspeed;
		this.source = source;
	}

	/**
	 * Copies every stat from the client's equipment stats; e must not be null.
	 */
	public static GearItem of(int id, String name, ItemEquipmentStats e, Source source)
	{
		return new GearItem(id, name, e.getSlot(), e.isTwoHanded(),
			e.getAstab(), e.getAslash(), e.getAcrush(), e.getAmagic(), e.getArange(),
			e.getDstab(), e.getDslash(), e.getDcrush(), e.getDmagic(), e.getDrange(),
			e.getStr(), e.getRstr(), e.getMdmg(), e.getPrayer(), e.getAspeed(), source);
	}

	/**
	 * Returns this item itself when the source is unchanged; otherwise a copy that differs only in
	 * source.
	 */
	public GearItem withSource(Source s)
	{
		return s == source ? this : new GearItem(id, name, slot, twoHanded, astab, aslash, acrush, amagic, arange,
			dstab, dslash, dcrush, dmagic, drange, str, rstr, mdmg, prayer, aspeed, s);
	}

	/** True when the lower-case name contains the given lower-case text. */
	public boolean has(String text)
	{
		return lower.contains(text);
	}

	public int totalDefence()
	{
		// The five defence bonuses summed, each counted once.
		return dstab + dslash + dcrush + dmagic + drange;
	}

	public static String slotName(int slot)
	{
		switch (slot)
		{
			case 0:
				return "Head";
			case 1:
				return "Cape";
			case 2:
				return "Neck";
			case 3:
				return "Weapon";
			case 4:
				return "Body";
			case 5:
				return "Shield";
			case 7:
				return "Legs";
			case 9:
				return "Hands";
			case 10:
				return "Feet";
			case 12:
				return "Ring";
			case 13:
				return "Ammo";
			default:
				// Slots without a name show their number.
				return "Slot " + slot;
		}
	}
}
