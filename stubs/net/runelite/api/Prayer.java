// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * Prayers the project checks with Client.isPrayerActive.
 */
public enum Prayer
{
	CLARITY_OF_THOUGHT,
	BURST_OF_STRENGTH,
	SHARP_EYE,
	MYSTIC_WILL,
	IMPROVED_REFLEXES,
	SUPERHUMAN_STRENGTH,
	HAWK_EYE,
	MYSTIC_LORE,
	INCREDIBLE_REFLEXES,
	ULTIMATE_STRENGTH,
	EAGLE_EYE,
	MYSTIC_MIGHT,
	CHIVALRY,
	PIETY,
	DEADEYE,
	MYSTIC_VIGOUR,
	RIGOUR,
	AUGURY,
	PROTECT_FROM_MELEE,
	PROTECT_FROM_MISSILES,
	PROTECT_FROM_MAGIC
}
