package com.example.essentialsplus.loot.gear;

import java.util.ArrayList;
import java.util.List;

/**
 * The item in each of the 14 equipment slots; immutable, {@link #with} returns a copy.
 */
public final class Loadout
{
	/**
	 * Fourteen slots, 0 to 13; get, id and with throw for any slot outside them.
	 */
	public static final Loadout EMPTY = new Loadout(new GearItem[14]);

	private final GearItem[] items;

	public Loadout(GearItem[] items)
	{
		// A copy of the array, so later changes to the caller's array cannot alter the loadout.
		this.items = items.clone();
	}

	public GearItem get(int slot)
	{
		return items[slot];
	}

	/** The item id in the slot; -1 when the slot is empty. */
	public int id(int slot)
	{
		return items[slot] == null ? -1 : items[slot].id;
	}

	public Loadout with(int slot, GearItem item)
	{
		GearItem[] copy = items.clone();
		copy[slot] = item;
		return new Loadout(copy);
	}

	/** Slots whose item differs from the other loadout. */
	public List<Integer> changesFrom(Loadout other)
	{
		List<Integer> out = new ArrayList<>();
		for (int s = 0; s < items.length; s++)
		{
			// Compared by id only, so the same item from another source is no change.
			if (id(s) != other.id(s))
			{
				out.add(s);
			}
		}
		return out;
	}

	public boolean sameAs(Loadout other)
	{
		// False for null; otherwise true when no slot's id differs.
		return other != null && changesFrom(other).isEmpty();
	}

	/**
	 * Summed bonuses: attack stab, slash, crush, magic, ranged (0-4), the same five defences
	 * (5-9), then strength, ranged strength and prayer (10-12).
	 */
	public int[] bonuses()
	{
		// DpsCalc reads these indexes: 0-2 melee attack, 3 magic, 4 ranged, 10 strength, 11 ranged
		// strength.
		int[] b = new int[13];
		for (GearItem g : items)
		{
			if (g == null)
			{
				continue;
			}
			b[0] += g.astab;
			b[1] += g.aslash;
			b[2] += g.acrush;
			b[3] += g.amagic;
			b[4] += g.arange;
			b[5] += g.dstab;
			b[6] += g.dslash;
			b[7] += g.dcrush;
			b[8] += g.dmagic;
			b[9] += g.drange;
			b[10] += g.str;
			b[11] += g.rstr;
			b[12] += g.prayer;
		}
		return b;
	}

	/** Summed magic damage bonus in percent. */
	public double magicDamage()
	{
		double sum = 0;
		for (GearItem g : items)
		{
			if (g != null)
			{
				sum += g.mdmg;
			}
		}
		return sum;
	}
}
