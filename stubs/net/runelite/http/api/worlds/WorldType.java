// Stand-in for the host client's world list world types, written from the project's callers.
package net.runelite.http.api.worlds;

public enum WorldType
{
	MEMBERS,
	PVP,
	BOUNTY,
	PVP_ARENA,
	SKILL_TOTAL,
	QUEST_SPEEDRUNNING,
	HIGH_RISK,
	LAST_MAN_STANDING,
	BETA_WORLD,
	NOSAVE_MODE,
	TOURNAMENT,
	FRESH_START_WORLD,
	DEADMAN,
	SEASONAL
}
