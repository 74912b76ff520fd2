/*
 * Works out how many tiles the local player's equipped weapon can reach, and returns that with the
 * weapon's name and the current style's name. getEquippedAttackRange reads the weapon slot, weapon
 * type, attack style and attack type. It then tries branches in a fixed order: empty slot, staff
 * spellcasting, powered magic, ranged, then any other attack type, and the first match wins. The
 * magic and ranged branches take a base range from lowercase name tables and add two tiles, capped
 * at MAX_RANGE, when hasLongRangeStyle holds. Null comes back whenever the client, the item
 * definition or the attack type gives nothing to go on.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.helpers.combat.AttackStyle;
import com.example.essentialsplus.helpers.combat.AttackType;
import com.example.essentialsplus.helpers.combat.CombatUtils;
import com.example.essentialsplus.helpers.combat.WeaponType;

import java.util.Locale;

import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.ItemComposition;
import net.runelite.api.ItemContainer;

public final class AttackDistance
{
    /**
     * Immutable result of a range lookup; its constructor is private, so only
     * getEquippedAttackRange builds one.
     */
    public static final class RangeInfo
    {
        private final String weaponName;
        private final int tiles;
        private final String styleName;

        private RangeInfo(String weaponName, int tiles, String styleName)
        {
            this.weaponName = weaponName;
            this.tiles = tiles;
            this.styleName = styleName;
        }

        public String getWeaponName()
        {
            return weaponName;
        }

        public int getTiles()
        {
            return tiles;
        }

        public String getStyleName()
        {
            return styleName;
        }
    }

    // Upper bound for a range extended by the long-range style.
    private static final int MAX_RANGE = 10;

    /**
     * Only static methods are offered; the private constructor stops instantiation.
     */
    private AttackDistance() { }

    /**
     * Returns null for a null client, a missing or unnamed item definition, or a weapon with no
     * usable attack type; an empty slot gives range 1 only when the weapon type reads as UNARMED.
     */
    public static RangeInfo getEquippedAttackRange(Client client)
    {
        if (client == null)
        {
            return null;
        }

        // 94 is the worn equipment container
        ItemContainer equipment = client.getItemContainer(94);
        WeaponType weaponType = CombatUtils.getWeaponType(client);
        AttackStyle style = getAttackStyle(client);
        // A failed style lookup becomes null here, so the name falls back to "Unknown" while the
        // range is still computed.
        String styleName = style == null ? "Unknown" : style.getName();
        // A missing equipment container is treated the same as an empty weapon slot.
        Item weapon = equipment == null ? null : equipment.getItem(EquipmentInventorySlot.WEAPON.getSlotIdx());

        // Ids of zero or below count as no weapon.
        if (weapon == null || weapon.getId() <= 0)
        {
            return weaponType == WeaponType.UNARMED
                ? new RangeInfo("Unarmed", 1, styleName)
                : null;
        }

        ItemComposition composition = client.getItemDefinition(weapon.getId());
        if (composition == null || composition.getName() == null)
        {
            return null;
        }

        String weaponName = composition.getName();
        // Lowercased with Locale.ROOT so every name match below ignores case the same way on any
        // system locale.
        String normalizedName = weaponName.toLowerCase(Locale.ROOT);
        AttackType attackType = getAttackType(client);
        // Checked before the powered-magic branch, so a STAFF or BLADED_STAFF set to cast always
        // gets 10 whatever its name; the same staff on a non-casting style falls through to the
        // later branches.
        if ((weaponType == WeaponType.STAFF || weaponType == WeaponType.BLADED_STAFF)
            && (style == AttackStyle.CASTING || style == AttackStyle.DEFENSIVE_CASTING || attackType == AttackType.MAGIC))
        {
            // Staffs used for spellcasting reach ten tiles.
            return new RangeInfo(weaponName, 10, styleName);
        }

        if (isPoweredMagicWeapon(weaponType, normalizedName))
        {
            int baseRange = getPoweredMagicRange(normalizedName);
            // Example: a base of 7 with long range gives 9, while a base of 10 gives min(10, 12) =
            // 10.
            int range = hasLongRangeStyle(client, weaponType, normalizedName, style)
                ? Math.min(MAX_RANGE, baseRange + 2)
                : baseRange;
            return new RangeInfo(weaponName, range, styleName);
        }

        // An unlisted weapon still takes this branch when the attack type reads RANGED, and it
        // then lands on a type-based default in getRangedBaseRange.
        if (isRangedWeapon(weaponType, normalizedName) || attackType == AttackType.RANGED)
        {
            int baseRange = getRangedBaseRange(normalizedName, weaponType);
            int range = hasLongRangeStyle(client, weaponType, normalizedName, style)
                ? Math.min(MAX_RANGE, baseRange + 2)
                : baseRange;
            return new RangeInfo(weaponName, range, styleName);
        }

        // Anything left with a real attack type is treated as close combat: two tiles for a
        // halberd by name or by crystal-halberd type, otherwise one.
        if (attackType != null && attackType != AttackType.NONE)
        {
            int range = normalizedName.contains("halberd") || weaponType == WeaponType.POLEARM_CRYSTAL_HALBERD
                ? 2
                : 1;
            return new RangeInfo(weaponName, range, styleName);
        }

        return null;
    }

    /**
     * Matches by weapon type first, then by name fragments; these are substring tests, so any name
     * containing "bow" counts, every crossbow included.
     */
    private static boolean isRangedWeapon(WeaponType weaponType, String name)
    {
        return weaponType == WeaponType.BOW
            || weaponType == WeaponType.HEAVY_RANGED
            || weaponType == WeaponType.THROWN
            || weaponType == WeaponType.CHINCHOMPA
            || weaponType == WeaponType.SALAMANDER
            || name.contains("bow")
            || name.contains("ballista")
            || name.contains("seercull")
            || name.contains("dart")
            || name.contains("knife")
            || name.contains("throwing axe")
            || name.contains("chinchompa")
            || name.contains("toktz-xil-ul")
            || name.contains("blowpipe")
            || (name.contains("hunter") && name.contains("spear"))
            || name.contains("eclipse atlatl")
            || name.contains("tonalztics")
            || (name.contains("morrigan") && (name.contains("javelin") || name.contains("axe")))
            || name.contains("holy water")
            || name.contains("mud pie");
    }

    /**
     * The first match wins, so order decides overlapping names. "comp ogre bow" returns 5 before
     * the later "ogre bow" test could give 10. A dragon hunter crossbow skips the 8-tile hunter
     * case and, matching nothing else, ends at the default of 7.
     */
    private static int getRangedBaseRange(String name, WeaponType weaponType)
    {
        // Salamanders are checked first, so their range stays one tile whatever the name.
        if (weaponType == WeaponType.SALAMANDER)
        {
            return 1;
        }
        if (name.contains("dart"))
        {
            return 3;
        }
        if (name.contains("knife") || name.contains("throwing axe") || name.contains("holy water"))
        {
            return 4;
        }
        if (name.contains("phoenix crossbow")
            || name.contains("comp ogre bow")
            || name.contains("blowpipe")
            || (name.contains("hunter") && name.contains("spear")))
        {
            return 5;
        }
        if (name.contains("morrigan") && name.contains("javelin"))
        {
            return 5;
        }
        if (name.contains("dorgeshuun crossbow")
            || name.contains("cursed goblin bow")
            || name.contains("venator bow")
            || name.contains("eclipse atlatl")
            || name.contains("tonalztics")
            || name.contains("mud pie"))
        {
            return 6;
        }
        if (weaponType == WeaponType.CHINCHOMPA || name.contains("chinchompa"))
        {
            return 9;
        }
        if (name.contains("toktz-xil-ul"))
        {
            return 7;
        }
        if (name.contains("karil")
            || (name.contains("hunter") && name.contains("crossbow") && !name.contains("dragon"))
            || name.contains("armadyl crossbow")
            || name.contains("zaryte crossbow"))
        {
            return 8;
        }
        if (name.contains("ballista") || name.contains("3rd age bow") || name.contains("third-age bow")
            || name.contains("craw") || name.contains("webweaver bow"))
        {
            return 9;
        }
        if (name.contains("seercull"))
        {
            return 8;
        }
        if (name.equals("crossbow"))
        {
            return 10;
        }
        if (name.contains("longbow")
            || name.contains("comp bow")
            || name.contains("composite bow")
            || name.contains("ogre bow")
            || name.contains("crystal bow")
            || name.contains("corrupted bow")
            || name.contains("dark bow")
            || name.contains("scorching bow")
            || name.contains("faerdhinen")
            || name.contains("twisted bow"))
        {
            return 10;
        }

        // Only unlisted names reach here; thrown types get 4 and the rest fall to the default
        // below.
        if (weaponType == WeaponType.THROWN)
        {
            return 4;
        }
        return weaponType == WeaponType.CHINCHOMPA ? 9 : 7;
    }

    /**
     * True for the LONGRANGE style. It is also true when varp 43 reads 3 on a non-salamander
     * ranged or powered-magic weapon, so a null style from a failed lookup can still qualify
     * through the varp.
     */
    private static boolean hasLongRangeStyle(Client client, WeaponType weaponType, String name, AttackStyle style)
    {
        if (style == AttackStyle.LONGRANGE)
        {
            return true;
        }

        // Varp 43 holds the selected combat style index
        return weaponType != WeaponType.SALAMANDER
            && client.getVarpValue(43) == 3
            && (isRangedWeapon(weaponType, name) || isPoweredMagicWeapon(weaponType, name));
    }

    /**
     * Unlisted powered weapons, a trident for instance, fall through to 7.
     */
    private static int getPoweredMagicRange(String name)
    {
        if (name.contains("eye of ayak"))
        {
            return 6;
        }
        // Both the straight apostrophe and U+2019 are tried, so the match holds whichever one the
        // item name uses.
        if (name.contains("tumeken's heka") || name.contains("tumeken\u2019s heka"))
        {
            return 6;
        }
        if (name.contains("bone staff") || name.contains("tumeken's shadow") || name.contains("tumeken\u2019s shadow"))
        {
            return 8;
        }
        if (name.contains("crystal staff") || name.contains("corrupted staff"))
        {
            return 10;
        }

        return 7;
    }

    /**
     * Either a powered weapon type or one of the listed name fragments qualifies.
     */
    private static boolean isPoweredMagicWeapon(WeaponType weaponType, String name)
    {
        return weaponType == WeaponType.POWERED_STAFF
            || weaponType == WeaponType.POWERED_WAND
            || name.contains("trident")
            || name.contains("crystal staff")
            || name.contains("corrupted staff")
            || name.contains("starter staff")
            || name.contains("tumeken's heka")
            || name.contains("tumeken\u2019s heka");
    }

    /**
     * Wraps CombatUtils so that a RuntimeException yields null instead of aborting the range
     * lookup.
     */
    private static AttackStyle getAttackStyle(Client client)
    {
        try
        {
            return CombatUtils.getAttackStyle(client);
        }
        catch (RuntimeException ignored)
        {
            return null;
        }
    }

    /**
     * Same guard for the attack type; a null here skips the attack-type tests in
     * getEquippedAttackRange, so a melee weapon then returns null.
     */
    private static AttackType getAttackType(Client client)
    {
        try
        {
            return CombatUtils.getAttackType(client);
        }
        catch (RuntimeException ignored)
        {
            return null;
        }
    }
}
