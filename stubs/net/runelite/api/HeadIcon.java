// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * Overhead prayer icons.
 */
public enum HeadIcon
{
	MELEE,
	RANGED,
	MAGIC,
	RETRIBUTION,
	SMITE,
	REDEMPTION,
	RANGE_MAGE,
	RANGE_MELEE,
	MAGE_MELEE,
	RANGE_MAGE_MELEE,
	WRATH,
	SOUL_SPLIT,
	DEFLECT_MELEE,
	DEFLECT_RANGE,
	DEFLECT_MAGE
}
